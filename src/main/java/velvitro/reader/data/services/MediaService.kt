package velvitro.reader.data.services

interface MediaService {
}
