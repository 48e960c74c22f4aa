package statsmapper

object StatisticsMapper {
}
