package velvitro.reader.data.services

interface NotificationsService {
}
