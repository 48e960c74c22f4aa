package reading

class MediaInfo {
}
