/*
 * Binds each ShopItemMessage of an order to one goods row: the picture, name, specification, the
 * price lines, the quantity and the buyer remark, then an after-sales button whose visibility,
 * label, colours and click target depend on the item's status and on whether it carries any
 * ApplyRefundDate records. Only the first record in that list is read. Clicks are reported through
 * the OnAfterSaleStatusListener given to the setter. Every handler checks that listener for null
 * when the click fires, so it can be set before or after rows are bound. Statuses outside 0 to 5
 * match no case and leave the after-sales part as the recycled view last drew it.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.callback.OnAfterSaleStatusListener;
import com.dalratix.motorke.equipment.model.ApplyRefundDate;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.List;

/**
 * 订单详情 Adapter
 */
public class TheOrderDetailsGoodItemAdapter extends BaseQuickAdapter<ShopItemMessage, BaseViewHolder> {

    /**
     * Receives all refund, after-sale and review clicks; it may stay null, in which case those
     * clicks do nothing.
     */
    private OnAfterSaleStatusListener onAfterSaleStatusListener;

    public TheOrderDetailsGoodItemAdapter(List<ShopItemMessage> data) {
        // Rows are inflated from include_order_details_good_item_view, and data is the list of
        // shop items shown.
        super(R.layout.include_order_details_good_item_view, data);
    }

    /**
     * Handlers read this field when a click fires, not when they are attached, so replacing it
     * also affects rows that are already bound.
     */
    public void setOnAfterSaleStatusListener(OnAfterSaleStatusListener onAfterSaleStatusListener) {
        this.onAfterSaleStatusListener = onAfterSaleStatusListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemMessage item) {
        // Returning early skips every binding below, so a recycled holder keeps the texts,
        // visibility and listeners of the item it showed before.
        GoodItemMessage goodItemMessage = item.getItem();
        if (goodItemMessage == null) return;

        // The small image goes into iv_good_imageView through GlideUtils, using the adapter's
        // context.
        GlideUtils.loadObjectImage(mContext, goodItemMessage.getSmallimage(),
                (ImageView) helper.getView(R.id.iv_good_imageView));
        // Each money value is turned into text with String.valueOf and placed into the the_price
        // resource; the quantity is prefixed with "x", so num 3 shows as "x3"; the remark is
        // placed into the Buyer_message_two resource.
        helper.setText(R.id.tv_good_name, goodItemMessage.getName())
                .setText(R.id.tv_good_specifications, goodItemMessage.getSpecification())
                .setText(R.id.tv_good_price, mContext.getString(R.string.the_price, String.valueOf(item.getUnit_price())))
                .setText(R.id.tv_good_number, "x" + item.getNum())
                .setText(R.id.tv_Commodity_prices, mContext.getString(R.string.the_price, String.valueOf(item.getMoney())))
                .setText(R.id.tv_Express_freight_two, mContext.getString(R.string.the_price, String.valueOf(item.getFreight())))
                .setText(R.id.tv_Share_activity_preferences_money, mContext.getString(R.string.the_price, String.valueOf(item.getDiscount_money())))
                .setText(R.id.tv_Share_coupons_price, mContext.getString(R.string.the_price, String.valueOf(item.getCoupon_money())))
                .setText(R.id.tv_The_payment_amount_money, mContext.getString(R.string.the_price, String.valueOf(item.getPay_money())))
                .setText(R.id.tv_Buyer_message_two, mContext.getString(R.string.Buyer_message_two, item.getRemark()));

        // One button serves every status, so each branch below sets its own visibility on it, and
        // most also set its label and click listener.
        RadiusTextView tvApplyForAfterSales = helper.getView(R.id.tv_Apply_for_after_sales);

        //退款部分
        List<ApplyRefundDate> applyRefundDateList = item.getApply();

        //没有售后数据
        if (applyRefundDateList == null || applyRefundDateList.size() <= 0) {
            // This branch handles items with a null or empty apply list, so nothing in it reads a
            // refund record.
            switch (item.getStatus()) {
                // setGone with false hides a view and with true shows it, so statuses 0 and 4 hide
                // the divider, the after-sales layout, the review button and the after-sales
                // button.
                case 0:
                case 4:
                    helper.setGone(R.id.divideLine, false)
                            .setGone(R.id.llAfterSalesLayout, false)
                            .setGone(R.id.tvEvaluationOrder, false);
                    tvApplyForAfterSales.setVisibility(View.GONE);
                    break;
                // Status 1 shows the layout with the Refund_application label and no review
                // button.
                case 1:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, false);
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setText(mContext.getString(R.string.Refund_application));
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAfterSaleStatusListener != null) {
                                // Only the shop order number is passed on, not the item order or
                                // the quantity.
                                onAfterSaleStatusListener.onRequestRefundOfToBeDelivered(item.getShop_order());
                            }
                        }
                    });
                    break;
                // Status 2 shows the layout with the Apply_for_after_sales label and no review
                // button.
                case 2:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, false);

                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setText(mContext.getString(R.string.Apply_for_after_sales));
                    // Clearing the listener first means that when after_status is neither 0 nor
                    // the case tested below, the button stays visible but does nothing, rather
                    // than keeping a listener from the item this holder showed before.
                    tvApplyForAfterSales.setOnClickListener(null);

                    //i 当售后状态都没有时，才显示可以申请售后
                    if (item.getAfter_status() == 0) {
                        // This click target is set only while after_status is 0.
                        tvApplyForAfterSales.setText(mContext.getString(R.string.Apply_for_after_sales));
                        // The values are read from item when the click fires and passed to the
                        // listener as strings, with the quantity converted by String.valueOf.
                        tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String shopOrder = item.getShop_order(); //订单号
                                String itemOrder = item.getItem_order(); //商品订单号
                                String itemNum = String.valueOf(item.getNum()); //商品数量
                                //售后申请
                                if (onAfterSaleStatusListener != null) {
                                    // Passes the shop order, the item order and the quantity, in
                                    // that order.
                                    onAfterSaleStatusListener.onApplyForAfterSales(shopOrder, itemOrder, itemNum);
                                }

                            }
                        });

                    } else if (1 == item.getAfter_status()
                            && applyRefundDateList != null && !applyRefundDateList.isEmpty()
                            && applyRefundDateList.get(0).getLast_status() == 80) {   //售后审核中不能进行申请
                        // This case keeps the default label, and the button only answers with a toast.
                        tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shows the This_order_cannot_be_applied_for_after_sales_service
                                // message.
                                ToastUtils.showToast(mContext.getString(R.string.This_order_cannot_be_applied_for_after_sales_service));
                            }
                        });
                    }

                    break;

                // Status 3 shows the review button only while is_comment is 0, and its after-sales
                // button forwards to onApplyForAfterSales whatever after_status is.
                case 3:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, item.getIs_comment() == 0 ? true : false);

                    //申请售后
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    // No label is set in this case, so the button keeps the text it already has.
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String shopOrder = item.getShop_order(); //订单号
                            String itemOrder = item.getItem_order(); //商品订单号
                            String itemNum = String.valueOf(item.getNum()); //商品数量
                            //售后申请
                            if (onAfterSaleStatusListener != null) {
                                // Passes the same three values as status 2 does.
                                onAfterSaleStatusListener.onApplyForAfterSales(shopOrder, itemOrder, itemNum);
                            }
                        }
                    });

                    //评价订单
                    helper.getView(R.id.tvEvaluationOrder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onAfterSaleStatusListener != null) {
                                // In this branch the review is keyed by item_id as a string
                                // together with the item's shop order.
                                onAfterSaleStatusListener.onEvaluationOrder(String.valueOf(item.getItem_id()), item.getShop_order());
                            }
                        }
                    });
                    break;

                // Status 5 shows the review button while is_comment is 0, but its after-sales
                // button only shows a message and never reaches the listener.
                case 5:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, item.getIs_comment() == 0 ? true : false);

                    //申请售后
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message comes from getText, and status 2 uses getString for the
                            // same message.
                            ToastUtils.showToast(mContext.getText(R.string.This_order_cannot_be_applied_for_after_sales_service));
                        }
                    });

                    //评价订单
                    helper.getView(R.id.tvEvaluationOrder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onAfterSaleStatusListener != null) {
                                onAfterSaleStatusListener.onEvaluationOrder(String.valueOf(item.getItem_id()), item.getShop_order());
                            }
                        }
                    });
                    break;
            }
        } else {    //有售后数据
            // With refund records, the button in most statuses shows the first record's
            // last_introduce and is coloured with color_e53d3d, and a click opens the refund
            // details for that record's service_no.
            switch (item.getStatus()) {
                // Status 0 hides everything, as it does when there are no records.
                case 0:
                    helper.setGone(R.id.divideLine, false)
                            .setGone(R.id.llAfterSalesLayout, false)
                            .setGone(R.id.tvEvaluationOrder, false);
                    tvApplyForAfterSales.setVisibility(View.GONE);
                    break;
                // Status 1 shows the layout with the first record's last_introduce as its label
                // and no review button.
                case 1:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, false);
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setText(applyRefundDateList.get(0).getLast_introduce());

                    // The text colour, the stroke colour and the pressed stroke colour are all set
                    // through the RadiusTextView delegate to the same colour resource.
                    tvApplyForAfterSales.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.getDelegate()
                            .setStrokeColor(mContext.getResources().getColor(R.color.color_e53d3d))
                            .setStrokePressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The choice is made from after_status when the click fires: 0 opens
                            // the delivery-stage refund details, 1 with a last_status of 80 shows
                            // a message, and any other value does nothing.
                            if (item.getAfter_status() == 0) {
                                if (onAfterSaleStatusListener != null) {
                                    onAfterSaleStatusListener.onRefundDetailsOfToBeDelivered(applyRefundDateList.get(0).getService_no());
                                }
                            } else if (1 == item.getAfter_status()
                                    && applyRefundDateList.get(0).getLast_status() == 80) {
                                ToastUtils.showToast(mContext.getString(R.string.The_order_is_currently_unavailable_for_a_refund));
                            }
                        }
                    });
                    break;


                // Status 2 shows the layout and no review button.
                case 2:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, false);

                    //申请售后
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    // The label depends on the first record: after_status 1 with last_status 80
                    // gives the plain Apply_for_after_sales label; anything else, for example
                    // after_status 0, shows that record's last_introduce.
                    if ((1 == item.getAfter_status() && applyRefundDateList.get(0).getLast_status() == 80)) {
                        tvApplyForAfterSales.setText(mContext.getString(R.string.Apply_for_after_sales));
                    } else {
                        tvApplyForAfterSales.setText(applyRefundDateList.get(0).getLast_introduce());
                    }

                    tvApplyForAfterSales.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.getDelegate()
                            .setStrokeColor(mContext.getResources().getColor(R.color.color_e53d3d))
                            .setStrokePressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    // This listener replaces any listener set earlier, so a holder reused from
                    // another status cannot keep an old target.
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getAfter_status() == 0) {
                                // The record's type picks the target: 1 goes to
                                // onRefundDetailsOfToBeReceived and 2 to
                                // onRefundGoodDetailsOfToBeReceived. Any other type does nothing.
                                int status = applyRefundDateList.get(0).getType(); //申请类型
                                switch (status) {
                                    case 1:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                    case 2:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundGoodDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                }
                            } else if (1 == item.getAfter_status()
                                    && applyRefundDateList.get(0).getLast_status() == 80) {
                                // Shows the This_order_cannot_be_applied_for_after_sale_at_present
                                // message, which differs from the one used in status 1.
                                ToastUtils.showToast(mContext.getString(R.string.This_order_cannot_be_applied_for_after_sale_at_present));
                            }
                        }
                    });
                    break;

                // Status 3 uses the same label, colours and click rules as status 2, and also
                // shows the review button while is_comment is 0.
                case 3:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, item.getIs_comment() == 0 ? true : false);

                    //申请售后
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    // For example, after_status 1 with last_status 80 shows Apply_for_after_sales,
                    // and a click then shows a message.
                    if ((1 == item.getAfter_status() && applyRefundDateList.get(0).getLast_status() == 80)) {
                        tvApplyForAfterSales.setText(mContext.getString(R.string.Apply_for_after_sales));
                    } else {
                        tvApplyForAfterSales.setText(applyRefundDateList.get(0).getLast_introduce());
                    }

                    tvApplyForAfterSales.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.getDelegate()
                            .setStrokeColor(mContext.getResources().getColor(R.color.color_e53d3d))
                            .setStrokePressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    // The click rules are the same as in status 2, so a type other than 1 or 2
                    // does nothing.
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getAfter_status() == 0) {
                                int status = applyRefundDateList.get(0).getType(); //申请类型
                                switch (status) {
                                    case 1:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                    case 2:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundGoodDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                }
                            } else if (1 == item.getAfter_status()
                                    && applyRefundDateList.get(0).getLast_status() == 80) {
                                ToastUtils.showToast(mContext.getString(R.string.This_order_cannot_be_applied_for_after_sale_at_present));
                            }
                        }
                    });

                    //评价订单
                    helper.getView(R.id.tvEvaluationOrder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onAfterSaleStatusListener != null) {
                                // With records, the review is keyed by the first record's item_id
                                // and item_order, not by the item's id and shop order as it is
                                // without records.
                                onAfterSaleStatusListener.onEvaluationOrder(String.valueOf(applyRefundDateList.get(0).getItem_id()),
                                        applyRefundDateList.get(0).getItem_order());
                            }
                        }
                    });
                    break;

                // Status 4 hides the divider, the after-sales layout and the review button, yet
                // still sets the after-sales button to visible with the record's text.
                case 4:
                    helper.setGone(R.id.divideLine, false)
                            .setGone(R.id.llAfterSalesLayout, false)
                            .setGone(R.id.tvEvaluationOrder, false);
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setText(applyRefundDateList.get(0).getLast_introduce());

                    tvApplyForAfterSales.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.getDelegate()
                            .setStrokeColor(mContext.getResources().getColor(R.color.color_e53d3d))
                            .setStrokePressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // is_sale picks the flow: 1 opens the delivery-stage details, 2 uses
                            // the record's type as status 2 does, and any other value does
                            // nothing.
                            int isSale = applyRefundDateList.get(0).getIs_sale();
                            if (isSale == 1) {
                                if (onAfterSaleStatusListener != null) {
                                    onAfterSaleStatusListener.onRefundDetailsOfToBeDelivered(applyRefundDateList.get(0).getService_no());
                                }
                            } else if (isSale == 2) {
                                // Type 1 opens onRefundDetailsOfToBeReceived and type 2 opens
                                // onRefundGoodDetailsOfToBeReceived; other types are ignored.
                                int type = applyRefundDateList.get(0).getType(); //申请类型
                                switch (type) {
                                    case 1:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                    case 2:
                                        if (onAfterSaleStatusListener != null) {
                                            onAfterSaleStatusListener.onRefundGoodDetailsOfToBeReceived(applyRefundDateList.get(0).getService_no());
                                        }
                                        break;
                                }
                            }
                        }
                    });
                    break;

                // Status 5 sets no label or colours, and its after-sales button only shows a
                // message.
                case 5:
                    helper.setGone(R.id.divideLine, true)
                            .setGone(R.id.llAfterSalesLayout, true)
                            .setGone(R.id.tvEvaluationOrder, item.getIs_comment() == 0 ? true : false);

                    //申请售后
                    tvApplyForAfterSales.setVisibility(View.VISIBLE);
                    tvApplyForAfterSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(mContext.getText(R.string.This_order_cannot_be_applied_for_after_sales_service));
                        }
                    });

                    //评价订单
                    helper.getView(R.id.tvEvaluationOrder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onAfterSaleStatusListener != null) {
                                // The review uses the same record fields as in status 3 with
                                // records.
                                onAfterSaleStatusListener.onEvaluationOrder(String.valueOf(applyRefundDateList.get(0).getItem_id()),
                                        applyRefundDateList.get(0).getItem_order());
                            }
                        }
                    });
                    break;
            }
        }
    }

}
