package velvitro.reader.data.services

interface EventsService {
}
