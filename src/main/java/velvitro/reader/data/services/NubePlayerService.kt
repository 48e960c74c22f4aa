package velvitro.reader.data.services

interface NubePlayerService {
}
