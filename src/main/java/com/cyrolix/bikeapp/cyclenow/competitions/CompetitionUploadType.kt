/*
 * Kinds of competition upload. A track keeps a set of them.
 */
package com.cyrolix.bikeapp.cyclenow.competitions

enum class CompetitionUploadType {
    DEFAULT, TO_WORK, FROM_WORK
}
