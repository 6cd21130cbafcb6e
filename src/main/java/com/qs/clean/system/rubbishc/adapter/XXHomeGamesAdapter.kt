/*
 * Lists brain-teaser questions in which at most one row at a time shows its answer.
 * selectedPosition names that row, and each bind compares it with the holder's position to choose
 * between the answer and the "view answer" prompt. The owner handles taps on the answer button,
 * updates selectedPosition, and refreshes the affected rows.
 */
package com.qs.clean.system.rubbishc.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.BrainsBean

class XXHomeGamesAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so every row starts in the hidden-answer state.
     */
    var selectedPosition: Int = -1

    constructor() : super(R.layout.xx_item_games, null) {
        addChildClickViewIds(R.id.tv_zhu)
    }

    public override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        holder.also {
            it.setText(R.id.tv_card_content, item.content)

            // Only rows that are rebound pick up a change. After changing selectedPosition, both
            // the old row and the new row need a notify call.
            if (selectedPosition == holder.adapterPosition) {
                it.setText(R.id.tv_zhu, item.answer)
                it.setTextColorRes(R.id.tv_zhu, R.color.color_green_27C49F)
                it.setBackgroundResource(R.id.tv_zhu, R.drawable.xx_icon_cccc)
            } else {
                it.setText(R.id.tv_zhu, "查看答案")
                it.setTextColorRes(R.id.tv_zhu, R.color.color_blue_4FBAE5)
                it.setBackgroundResource(R.id.tv_zhu, R.drawable.xx_icon_cccb)
            }
        }
    }

}
