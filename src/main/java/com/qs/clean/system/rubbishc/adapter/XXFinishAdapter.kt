/*
 * Fills the result list with two registered row types, but convert only binds type 2 "card" rows.
 * For those rows, itemId picks one of four fixed cards: each sets an icon, a title and title
 * color, a button label, and a tinted button background. The card text puts a randomly generated
 * figure between fixed words. These figures are not measured values. The owner of the adapter
 * handles the card button's clicks through the child click listener.
 */
package com.qs.clean.system.rubbishc.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.XXFinishBean
import com.qs.clean.system.rubbishc.util.SpanUtils
import androidx.core.view.ViewCompat

import java.util.Random

class XXFinishAdapter : BaseMultiItemQuickAdapter<XXFinishBean, BaseViewHolder> {
    /**
     * Each row's item type is mapped to a layout here. Type 1 rows use xx_item_finish and type 2
     * rows use xx_item_finish_card.
     */
    constructor(list: MutableList<XXFinishBean>?) : super(list) {
        addItemType(1, R.layout.xx_item_finish)
        addItemType(2, R.layout.xx_item_finish_card)
        // Taps on the card button go to the child click listener, not the row click listener. The
        // owner tells the cards apart by position or by the item's itemId.
        addChildClickViewIds(R.id.tv_card_tip)
    }

    public override fun convert(holder: BaseViewHolder, item: XXFinishBean) {
        // Type 1 rows match no branch here, so they show their layout as inflated, with nothing
        // bound from the item.
        when (holder.itemViewType) {
            2 -> {
                // Card rows whose itemId is not 1 to 4 are left unbound. A recycled view then
                // keeps whatever the last card wrote into it.
                when (item.itemId) {
                    1 -> {
                        holder.also {
                            var tv_content = it.getView<TextView>(R.id.tv_card_content)
                            // nextInt(500) + 500 gives 500 to 999, so the text reads like
                            // "…723MB…". The number is drawn again on every bind, so scrolling the
                            // card away and back changes it.
                            SpanUtils.with(tv_content).append("发现还有")
                                .append((Random().nextInt(500) + 500).toString() + "MB")
                                .setForegroundColor(Color.parseColor("#FD1E23")).setBold()
                                .append("垃圾未清理").create()

                            it.setImageResource(R.id.iv_card_res, R.mipmap.xx_icon_sd)
                            it.setText(R.id.tv_card_title, "深度清理")
                            it.setTextColor(R.id.tv_card_title, Color.parseColor("#179EFB"))
                            var tv_card_tip = it.getView<TextView>(R.id.tv_card_tip)
                            // The button's existing background is tinted with the same color as
                            // the title and then set again. If the view has no background, the
                            // tint step is skipped and only the label changes.
                            var draw_tip: Drawable? = tv_card_tip.getBackground()
                            if (draw_tip != null) {
                                // 给背景定义一个颜色
                                DrawableCompat.setTint(draw_tip, Color.parseColor("#179EFB"))
                                draw_tip?.let {
                                    ViewCompat.setBackground(
                                        tv_card_tip, it
                                    )
                                }
                            }
                            tv_card_tip.setText("立即清理")


                        }
                    }
                    2 -> {
                        holder.also {
                            var tv_content = it.getView<TextView>(R.id.tv_card_content)

                            // nextInt(20) + 20 gives a temperature from 20 to 39. As with the
                            // other cards, it is new on each bind.
                            SpanUtils.with(tv_content).append("警告！手机温度")
                                .append((Random().nextInt(20) + 20).toString() + "°C")
                                .setForegroundColor(Color.parseColor("#FD1E23"))
                                .setBold().append("，请尽快降温").create()

                            it.setImageResource(R.id.iv_card_res, R.mipmap.xx_icon_phone_tem)
                            it.setText(R.id.tv_card_title, "手机降温")
                            it.setTextColor(R.id.tv_card_title, Color.parseColor("#1096FA"))
                            var tv_card_tip = it.getView<TextView>(R.id.tv_card_tip)
                            var draw_tip: Drawable? = tv_card_tip.getBackground()
                            if (draw_tip != null) {
                                // 给背景定义一个颜色
                                DrawableCompat.setTint(draw_tip, Color.parseColor("#1096FA"))
                                draw_tip?.let {
                                    ViewCompat.setBackground(
                                        tv_card_tip, it
                                    )
                                }
                            }
                            tv_card_tip.setText("立即降温")

                        }
                    }
                    3 -> {
                        holder.also {
                            var tv_content = it.getView<TextView>(R.id.tv_card_content)

                            // nextInt(7) + 20 gives a percentage from 20 to 26. The red bold span
                            // covers only the number and the % sign that follows it.
                            SpanUtils.with(tv_content).append("发现您手机卡顿！点击立马提速")
                                .append((Random().nextInt(7) + 20).toString() + "%")
                                .setForegroundColor(Color.parseColor("#FD1E23"))
                                .setBold().create()

                            it.setImageResource(R.id.iv_card_res, R.mipmap.xx_icon_phone_speed)
                            it.setText(R.id.tv_card_title, "网络加速")
                            it.setTextColor(R.id.tv_card_title, Color.parseColor("#947EFE"))
                            var tv_card_tip = it.getView<TextView>(R.id.tv_card_tip)
                            var draw_tip: Drawable? = tv_card_tip.getBackground()
                            if (draw_tip != null) {
                                // 给背景定义一个颜色
                                DrawableCompat.setTint(draw_tip, Color.parseColor("#947EFE"))
                                draw_tip?.let {
                                    ViewCompat.setBackground(
                                        tv_card_tip, it
                                    )
                                }
                            }
                            tv_card_tip.setText("立即加速")

                        }
                    }
                    4 -> {
                        holder.also {
                            var tv_content = it.getView<TextView>(R.id.tv_card_content)

                            // nextInt(5) + 2 gives a count from 2 to 6. This card gets the red
                            // color but not the bold style that the other three cards use.
                            SpanUtils.with(tv_content).append((Random().nextInt(5) + 2).toString() + "个")
                                .setForegroundColor(Color.parseColor("#FD1E23"))
                                .append("应用正在耗电").create()

                            it.setImageResource(R.id.iv_card_res, R.mipmap.xx_icon_adddd)
                            it.setText(R.id.tv_card_title, "一键省电")
                            it.setTextColor(R.id.tv_card_title, Color.parseColor("#11D5E2"))
                            var tv_card_tip = it.getView<TextView>(R.id.tv_card_tip)
                            var draw_tip: Drawable? = tv_card_tip.getBackground()
                            if (draw_tip != null) {
                                // 给背景定义一个颜色
                                DrawableCompat.setTint(draw_tip, Color.parseColor("#11D5E2"))
                                draw_tip?.let {
                                    ViewCompat.setBackground(
                                        tv_card_tip, it
                                    )
                                }
                            }
                            tv_card_tip.setText("立即处理")

                        }
                    }
                }
            }
        }


    }
}
