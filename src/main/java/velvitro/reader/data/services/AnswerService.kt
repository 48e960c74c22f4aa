package velvitro.reader.data.services

interface AnswerService {
}
