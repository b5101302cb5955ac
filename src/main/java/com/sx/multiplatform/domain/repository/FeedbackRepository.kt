/*
 * Contract for feedback: listing, reading a reply by id, and submitting content with an optional
 * contact.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.user.FeedbackInfo

interface FeedbackRepository {
    suspend fun getFeedbackList(): List<FeedbackInfo>

    suspend fun readFeedbackReply(feedbackId: Int): String?

    suspend fun submitFeedback(content: String, contact: String? = null): String?
}
