package velvitro.reader.data.services

interface FollowService {
}
