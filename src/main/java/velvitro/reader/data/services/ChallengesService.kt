package velvitro.reader.data.services

interface ChallengesService {
}
