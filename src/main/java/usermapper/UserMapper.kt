package usermapper

object UserMapper {
}
