package velvitro.reader.data.services

interface AnnotationsService {
}
