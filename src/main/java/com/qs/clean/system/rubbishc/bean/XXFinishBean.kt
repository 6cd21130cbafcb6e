package com.qs.clean.system.rubbishc.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the finish screen: itemType 1 a plain row, 2 a card; itemId picks the card.
 */
data class XXFinishBean(
    override val itemType: Int,
    val itemId: Int,
) : MultiItemEntity
