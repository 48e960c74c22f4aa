/*
 * Kinds of media whose time a Statistics records.
 */
package statistics

enum class StatisticsType {
    AUDIO, VIDEO, SCORM
}
