package statistics

class Statistics {
}
