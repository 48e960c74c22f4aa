package velvitro.reader.data.services

interface UserService {
}
