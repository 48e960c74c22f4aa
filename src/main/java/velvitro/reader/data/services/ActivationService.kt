package velvitro.reader.data.services

interface ActivationService {
}
