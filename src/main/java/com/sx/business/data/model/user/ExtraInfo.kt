package com.sx.business.data.model.user

/**
 * The user's extra info has the same shape in both data stacks, so the business layer uses the
 * multiplatform class under its own name.
 */
typealias ExtraInfo = com.sx.multiplatform.data.model.user.UserResponse.ExtraInfo
