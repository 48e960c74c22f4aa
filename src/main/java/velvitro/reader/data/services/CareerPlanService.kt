package velvitro.reader.data.services

interface CareerPlanService {
}
