package velvitro.reader.data.services

interface LastMediaService {
}
