// Stand-in for the candidate item of librime's JNI wrapper (the native library is not available).
package com.valmetia.inputmethod.core

class CandidateListItem(val comment: String, var text: String)
