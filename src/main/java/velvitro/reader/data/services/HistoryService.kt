package velvitro.reader.data.services

interface HistoryService {
}
