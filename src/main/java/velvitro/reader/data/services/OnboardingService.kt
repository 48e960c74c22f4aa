package velvitro.reader.data.services

interface OnboardingService {
}
