/*
 * Media fields, all mutable strings that start empty.
 */
package reading

class MediaInfo {
    var id: String = ""
    var drm: String = ""
    var url: String = ""
    var format: String = ""
    var title: String = ""
}
