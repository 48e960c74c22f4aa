package velvitro.reader.data.services

interface FindAwayService {
}
