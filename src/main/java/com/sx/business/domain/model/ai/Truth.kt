package com.sx.business.domain.model.ai

// 定义真心话、大冒险
data class Truth(val type:String,val content:String)
