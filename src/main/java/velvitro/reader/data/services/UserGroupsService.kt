package velvitro.reader.data.services

interface UserGroupsService {
}
