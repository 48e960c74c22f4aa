package velvitro.reader.data.services

interface PartnerLibraryService {
}
