package velvitro.reader.data.services

interface RetrofitService {
}
