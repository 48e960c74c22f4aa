package velvitro.reader.data.services

interface HoldService {
}
