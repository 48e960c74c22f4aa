package velvitro.reader.data.services

interface BookClubService {
}
