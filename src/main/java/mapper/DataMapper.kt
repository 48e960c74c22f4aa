package mapper

object DataMapper {
}
