package velvitro.reader.data.services

interface UserListsService {
}
