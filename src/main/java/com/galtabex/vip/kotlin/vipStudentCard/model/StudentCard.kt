package com.galtabex.vip.kotlin.vipStudentCard.model

/**
 * 学生证: the user's card of one class, as the server reads and saves it.
 */
class StudentCard {
    /**
     * Defaults to -1, the same value EditStudentCardActivity uses when the intent has no class id.
     */
    var classId: Int = -1
    var cardNumber: String = ""
    var name: String = ""
    var tryTime: String = ""
    var grade: String = ""
    var school: String = ""
    var major: String = ""
    var targetSchool: String = ""
    var targetMajor: String = ""
}
