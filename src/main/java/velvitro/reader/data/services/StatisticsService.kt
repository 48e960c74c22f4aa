package velvitro.reader.data.services

interface StatisticsService {
}
