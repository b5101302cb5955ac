/*
 * Names the unit a price number is given in; one yuan is 100 fen.
 */
package com.sx.android.framework.base.ktx

/**
 * 价格的输入单位：元或分
 */
enum class PriceUnit {
    YUAN,
    FEN
}
