/*
 * Shows one product in a buy or presale screen, lets the user type a quantity, checks it against
 * the per-order, sell-count and wallet limits, then creates an order and pays it from a payment
 * dialog. A start method puts the sell type and either the whole product or only its id into the
 * intent; onCreate reads them and loads the purchase info from the server. showProductInfo fills
 * the views, and from then on the amount watcher recomputes the cost and enables or disables the
 * buy button. The buy button creates the order via submitOrder, the payment dialog's confirm
 * triggers payOrder, and every outcome ends by opening the order details and closing this screen.
 */
package com.syrator.time.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.eldabex.base.system.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.RichText;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.util.ProductSellApi;
import com.syrator.time.event.TradeSuccessEvent;
import com.syrator.time.model.OrderModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.OrderResponse;
import com.syrator.time.net.http.response.ProductPurchaseResponse;
import com.syrator.time.ui.adapter.RichTxtConfigAdapter;
import com.syrator.time.ui.widget.PayDetailDialog;
import com.syrator.time.ui.widget.RichTextDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 抢购活动界面
 */
public class PreSaleActivity extends BaseActivity {

    /**
     * Sell type taken from the intent extra, not from the loaded product; it picks the title, time
     * labels, help page and the sell-count check, while product.getType() picks the price and the
     * order type.
     */
    private ProductModel.SellType sellType;
    /**
     * maxCount is the per-order cap from calculateMaxCount; maxByWallet is the server's
     * wallet-based cap and only produces a warning, never a block.
     */
    private BigDecimal maxCount, maxByWallet;
    /**
     * Price times quantity from the most recent amount edit; it is only shown in the cost view.
     */
    private BigDecimal totalCost;

    /**
     * Order created by the last successful submitOrder; the payment dialog listeners and payOrder
     * read this field when they run.
     */
    private OrderModel order;
    /**
     * Purchase info from loadProduct; it stays null until the request succeeds, and the amount
     * watcher treats null as "nothing to price".
     */
    private ProductPurchaseResponse.ProductPurchaseModel product;
    /**
     * Built on the first successful order and reused for later ones, so its listeners are attached
     * only once.
     */
    private PayDetailDialog paymentDialog;
    /**
     * Feeds the two-column grid of purchase conditions; tapping an item opens that condition's
     * rich-text tip.
     */
    private RichTxtConfigAdapter configAdapter;

    @BindView(R.id.title_bar)
    public NHTitleBar mTitleBar;
    @BindView(R.id.avatar)
    public WebImageView mAvatar;
    @BindView(R.id.user_name_tv)
    public TextView mNameTv;
    @BindView(R.id.count_purchase)
    public EditText mCountEt;
    @BindView(R.id.buy_time_btn)
    public TextView mBuyBtn;
    @BindView(R.id.people_count_tv)
    public TextView mPeopleCountTv;
    @BindView(R.id.product_amount_tv)
    public TextView mCostTv;
    @BindView(R.id.price_tv)
    public TextView mPriceTv;
    @BindView(R.id.stock_tv)
    public TextView mStockTv;
    @BindView(R.id.error_amount_tv)
    public TextView mErrorTv;
    @BindView(R.id.pre_count)
    public TextView mPreCountTv;
    @BindView(R.id.pre_time_ll)
    public LinearLayout mPreLl;
    @BindView(R.id.pre_time_tv)
    public TextView mPreTv;
    @BindView(R.id.config_recyclerview)
    public RecyclerView mGridv;
    @BindView(R.id.help_notice)
    public TextView mNoticeTv;

    @BindView(R.id.presell_desc)
    public TextView mPresellDesc;
    @BindView(R.id.presell_desc_container)
    public LinearLayout mPresellDescLl;
    @BindView(R.id.presell_icon)
    public WebImageView mPresellIcon;
    @BindView(R.id.time_tv)
    public TextView mTimeTipTv;

    /**
     * Sentinel meaning no title resource was chosen.
     */
    private final int unset = -1;

    /**
     * The product is passed serialized, but only its id is used, to reload the purchase info from
     * the server.
     */
    public static void startWithProduct(Context context, ProductModel.SellType type,
                                        ProductModel product) {
        Intent intent = new Intent(context, PreSaleActivity.class);
        intent.putExtra("type", type);
        Bundle bd = new Bundle();
        bd.putSerializable("product", product);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    /**
     * Passes only the product id, which initContent uses when no serialized product is present.
     */
    public static void startWithProductId(Context context, ProductModel.SellType type,
                                          String pid) {
        Intent intent = new Intent(context, PreSaleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("product_id", pid);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before initContent and bindListeners, because both touch the bound
     * fields and the config adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sale);
        ButterKnife.bind(this);
        initContent();
        bindListeners();
        // The left button closes the screen; the right one opens the global-buy help page.
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(PreSaleActivity.this, getString(R.string
                        .about_nihao_nihaocom), ServerConfig.getInstance().getUrl(PreSaleActivity
                        .this, ServersResult.WebPageType.globalbuy));
            }
        });
    }

    /**
     * Reads the intent, sets defaults for the cost and button text, starts loading the product and
     * sets up the condition grid.
     */
    private void initContent() {
        showLoadingWithCancel(false);
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();

        // Both start methods put the "type" extra, so the extras bundle exists whenever the
        // activity is opened through them.
        sellType = (ProductModel.SellType) bd.getSerializable("type");
        mCostTv.setText(String.format(getResources().getString(R.string.sum_cost), "0"));
        mBuyBtn.setText(R.string.commit_order);
        // A missing type is treated as END, which gives the buy title and the sale-time layout in
        // showProductInfo.
        if (sellType == null) {
            sellType = ProductModel.SellType.END;
        }

        // Only ON_PRESALE gets the presale title; ON_SALE, END and anything else fall through to
        // the buy title.
        int titleResId = unset;
        switch (sellType) {
            case ON_PRESALE:
                titleResId = R.string.pre_sale;
                break;
            case ON_SALE:
            default:
                titleResId = R.string.buy;
                break;
        }

        if (titleResId != unset) {
            mTitleBar.setTitle(titleResId);
        }

        mTitleBar.setup();

        // The serialized product takes precedence: its id is used when it exists, otherwise the
        // "product_id" extra.
        ProductModel productInfo = null;
        if (bd.getSerializable("product") != null) {
            productInfo = (ProductModel) bd.getSerializable("product");
        }

        String productId = bd.getString("product_id");
        loadProduct(productInfo == null ? productId : productInfo.id);

        // Two columns with 12dp between items and no outer edge spacing; spanCount below must
        // match the layout manager's span count of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,
                false);
        mGridv.setLayoutManager(layoutManager);

        //创建并设置Adapter
        configAdapter = new RichTxtConfigAdapter();
        mGridv.setAdapter(configAdapter);

        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
        boolean includeEdge = false;
        mGridv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, spacing,
                includeEdge));
    }

    /**
     * Fetches the purchase info for one product id; the rest of the screen is filled only when the
     * response carries data.
     */
    private void loadProduct(String id) {
        showLoadingWithCancel(false);
        HttpClient.getInstance().create(ProductApi.class).getProductOrderInfo(id)
                .enqueue(new ProgressCallback<ProductPurchaseResponse>() {
                    @Override
                    public void onSuccess(ProductPurchaseResponse productInfoBaseResult) {
                        // An empty response leaves product null and the views unfilled.
                        if (productInfoBaseResult == null || productInfoBaseResult.data == null) {
                            return;
                        }

                        product = productInfoBaseResult.data;
                        if (product == null) {
                            setBuyButtonEnabled(false);
                        } else {
                            showProductInfo();
                        }
                    }

                    // When onResult runs, the buy button is disabled; only the amount watcher
                    // calling setBuyButtonEnabled turns it back on.
                    @Override
                    public boolean onResult(int code, @Nullable ProductPurchaseResponse baseResult,
                                            @Nullable Throwable throwable) {
                        setBuyButtonEnabled(false);
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Needs product to be set; computes the limit first, because the no-stock check and the amount
     * hint both read maxCount.
     */
    private void showProductInfo() {
        calculateMaxCount();
        dismissLoadingDialog();
        // A maxCount of zero (single_limit 0, or single_limit -1 with stock 0) opens the no-stock
        // dialog, which closes the screen when dismissed.
        maxByWallet = new BigDecimal(product.max_bywallet);

        //没有库存
        if (maxCount.compareTo(BigDecimal.ZERO) == 0) {
            showNoStockDialog();
        }

        // The server's product type picks the price: in_price for presale, out_price otherwise;
        // the same choice is made when the cost is computed.
        if (product.getType() == ProductModel.SellType.ON_PRESALE) {
            mPriceTv.setText(String.format(getString(R.string.price_format_second), product
                    .in_price));
        } else {
            mPriceTv.setText(String.format(getString(R.string.price_format_second), product
                    .out_price));
        }
        mAvatar.setImageUrl(product.avatar);
        mNameTv.setText(product.name);

        // The colour span runs from the first space up to, but not including, the last space of
        // the formatted text, so the format string is expected to wrap the value in spaces.
        String tip = getResources().getString(R.string.left_to_sell, product.stock);
        SpannableString sp = new SpannableString(tip);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3c94fc)),
                tip.indexOf(" "), tip.lastIndexOf
                        (" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStockTv.setText(sp);

        tip = getResources().getString(R.string.people_count, product.people_count);
        sp = new SpannableString(tip);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3c94fc)), tip
                .indexOf(" "), tip.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPeopleCountTv.setText(sp);

        // The number of units already sold; validateAmount also uses sell_count as a cap for
        // ON_SALE.
        mPreCountTv.setText(getResources().getString(R.string.have_unit, product.sell_count));
        // Two spaces are appended and the image replaces only the last one, so a single space
        // separates the notice text from the alert icon.
        SpannableString iconSp = new SpannableString(product.type_notice + "  ");
        ImageSpan imageSpan = new ImageSpan(PreSaleActivity.this, R.drawable.icon_alert_grey);
        iconSp.setSpan(imageSpan, iconSp.length() - 1, iconSp.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeTv.setText(iconSp);
        // The hint shows the per-order cap, e.g. single_limit -1 and stock 30 show 30.
        mCountEt.setHint(getString(R.string.max_enable_presell, maxCount.longValue()));

        // Times come in seconds and are multiplied by 1000 for DateUtils; an end_time of 0 shows
        // only the start date, otherwise "start-end".
        if (sellType == ProductModel.SellType.ON_PRESALE) {
            mTimeTipTv.setText(R.string.pre_sale_time);
            if (product.end_time == 0) {
                mPreTv.setText(DateUtils.format(product.start_time * 1000, "yyyy" +
                        ".MM.dd"));
            } else {
                mPreTv.setText(DateUtils.format(product.start_time * 1000, "yyyy" +
                        ".MM" +
                        ".dd") + "-" + DateUtils.format(product.end_time * 1000, "yyyy.MM" +
                        ".dd"));
            }
            // Presale hides the stock line and shows the presale description block, whose click
            // opens its tip.
            mStockTv.setVisibility(View.GONE);
            mPresellDescLl.setVisibility(View.VISIBLE);
            mPresellIcon.setImageUrl(product.presell_icon);
            mPresellDesc.setText(product.presell_desc);
        } else {//on_sale && end
            // ON_SALE and END share this branch, which differs from presale only by its label and
            // by keeping the stock line and description as they are.
            mTimeTipTv.setText(R.string.sale_time);
            if (product.end_time == 0) {
                mPreTv.setText(DateUtils.format(product.start_time * 1000, "yyyy" +
                        ".MM.dd"));
            } else {
                mPreTv.setText(DateUtils.format(product.start_time * 1000, "yyyy" +
                        ".MM" +
                        ".dd") + "-" + DateUtils.format(product.end_time * 1000, "yyyy.MM" +
                        ".dd"));
            }
        }
        // Purchase conditions fill the grid; the buy click checks them again through
        // getUnReachConfig.
        configAdapter.setNewData(product.purchase_config);
    }

    /**
     * single_limit -1 means no per-order limit, so the cap falls back to the stock: single_limit 5
     * gives 5, and -1 with stock 50 gives 50.
     */
    public BigDecimal calculateMaxCount() {
        long limit = product.single_limit;
        if (product.single_limit == -1) {
            limit = product.stock;
        }
        maxCount = new BigDecimal(limit);
        return maxCount;
    }

    /**
     * Formats the resource with the amount and colours the first occurrence of the amount's
     * digits, e.g. 12 in a text that reads "up to 12" colours "12"; if the same digits appear
     * earlier in the text, that earlier match is coloured.
     */
    private CharSequence buildHighlightedText(int resourceId, long amount) {
        String amountStr = String.valueOf(amount);
        String formattedStr = getResources().getString(resourceId, amount);
        int startPos = formattedStr.indexOf(amountStr);
        SpannableString spannableString = new SpannableString(formattedStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                .color_3d96ff)), startPos, startPos + amountStr.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wires the amount watcher, the error text's autofill tap and the condition grid taps; it must
     * run after initContent has created configAdapter.
     */
    private void bindListeners() {
        mCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, or input typed before the product has loaded, resets the cost to 0
                // and hides the error without changing the button state.
                if (TextUtils.isEmpty(s) || product == null) {
                    mCostTv.setText(String.format(getResources().getString(R.string.sum_cost), "0"));
                    mErrorTv.setVisibility(View.GONE);
                } else {
                    // The text is parsed as a BigDecimal, e.g. a price of 2.5 and an amount of 4
                    // give a total of 10.0.
                    String amount = mCountEt.getText().toString();

                    //calculate total cost
                    if (product.getType().getValue() == ProductModel.SellType.ON_PRESALE.getValue
                            ()) {
                        totalCost = new BigDecimal(product.in_price).multiply(new BigDecimal
                                (amount));
                    } else {
                        totalCost = new BigDecimal(product.out_price).multiply(new BigDecimal
                                (amount));
                    }

                    // Shows the total and then re-runs validation, so every keystroke both
                    // reprices the order and sets the buy button.
                    mCostTv.setText(String.format(getResources().getString(R.string.sum_cost),
                            totalCost));

                    setBuyButtonEnabled(validateAmount());
                }
            }
        });

        // Tapping the error text fills in the smaller of the wallet cap and the per-order cap,
        // e.g. maxByWallet 4 and maxCount 10 fill "4"; setting the text fires the watcher again,
        // which revalidates.
        mErrorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newAmount;
                if (maxByWallet.compareTo(maxCount) > 0) {
                    newAmount = String.valueOf(maxCount);
                } else {
                    newAmount = String.valueOf(maxByWallet);
                }
                // The cursor is moved to the end so further typing appends to the filled value.
                mCountEt.setText(newAmount);
                mCountEt.setSelection(newAmount.length());
            }
        });

        configAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Each grid item is a PurchaseConfig whose title and rich-text description make up
                // the tip dialog.
                ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig data = (ProductPurchaseResponse
                        .ProductPurchaseModel.PurchaseConfig) adapter.getItem(position);
                showRichTextDialog(data.tip_title, data.tip_desc);
            }
        });
    }

    /**
     * Builds a fresh rich-text dialog on each call and shows it.
     */
    private void showRichTextDialog(String title, List<RichText> content) {
        final RichTextDialog dialog = new RichTextDialog.Builder(PreSaleActivity.this)
                .setTitle(title).setContent(content).build();
        dialog.show();
    }


    /**
     * All three views are bound by ButterKnife; each branch reads product, so the taps expect the
     * product to have loaded.
     */
    @OnClick({R.id.presell_desc_container, R.id.help_notice, R.id.buy_time_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.presell_desc_container:
                // Without structured presell_info, the plain title and description are shown in a
                // text dialog that a touch outside closes.
                if (product.presell_info == null) {
                    Dialog dialog = DialogHelper.showTextDialog(PreSaleActivity.this, product
                            .presell_tip_title, product.presell_tip_desc, getString(R.string
                            .confirm), null);
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    showRichTextDialog(product.presell_info.tip_title, product.presell_info
                            .tip_desc);
                }
                break;
            // The help page follows the intent's sell type, not the product's.
            case R.id.help_notice:
                String title, url;
                if (sellType == ProductModel.SellType.ON_PRESALE) {
                    title = getString(R.string.web_title_presell);
                    url = ServerConfig.getInstance().getUrl(PreSaleActivity.this, ServersResult
                            .WebPageType.prebuy);
                } else {
                    title = getString(R.string.web_title_buy);
                    url = ServerConfig.getInstance().getUrl(PreSaleActivity.this, ServersResult
                            .WebPageType.buy);
                }

                WebViewActivity.start(this, title, url);
                break;
            case R.id.buy_time_btn:
                // An ended product shows a toast and never reaches the order request.
                if (product.getType() == ProductModel.SellType.END) {//end
                    ToastUtils.show(R.string.snap_up_finished);
                    return;
                }

                // The first unmet purchase condition, if any, blocks the order and shows its own
                // tip instead.
                ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig config = product
                        .getUnReachConfig();
                //不满足当前的购买条件，显示对应的提示信息
                if (config != null) {
                    showRichTextDialog(config.tip_title, config.tip_desc);
                    return;
                }

                // The amount is validated again here because the button may have been enabled by
                // an earlier, different input.
                if (validateAmount()) {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns whether an order may be placed and sets the error text as a side effect; the checks
     * run in a fixed order and the first match wins.
     */
    public boolean validateAmount() {
        boolean result = false;

        // An empty field shows the empty-amount error and returns false.
        if (TextUtils.isEmpty(mCountEt.getText())) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(R.string.buy_amount_empty_error);
        } else {
            // The error view is made visible first, and the branches that have nothing to report
            // hide it again.
            BigDecimal amount = new BigDecimal(mCountEt.getText().toString());
            mErrorTv.setVisibility(View.VISIBLE);
            // Zero hides the error but still returns false, so zero can never be ordered.
            if (amount.compareTo(BigDecimal.ZERO) == 0) {
                mErrorTv.setVisibility(View.GONE);
            } else if (sellType == ProductModel.SellType.ON_SALE && amount.compareTo(new
                    BigDecimal(product
                    .sell_count)) > 0) {
                // For ON_SALE, an amount above sell_count is rejected with a red message.
                mErrorTv.setTextColor(getResources().getColor(R.color.color_ff3636));
                mErrorTv.setText(buildHighlightedText(R.string.exceed_max_presell, product
                        .sell_count));
            } else if (amount.compareTo(maxCount) > 0) {
                // Above the per-order cap is rejected in red, e.g. maxCount 10 and amount 11.
                mErrorTv.setTextColor(getResources().getColor(R.color.color_ff3636));
                mErrorTv.setText(buildHighlightedText(R.string.max_enable_presell, maxCount
                        .longValue()));
            } else if ((amount.compareTo(maxByWallet) > 0) && (maxByWallet.compareTo(BigDecimal
                    .ZERO) > 0)) {//超出可用额度
                // Above a positive wallet cap only shows a grey notice and still returns true,
                // e.g. maxCount 10, maxByWallet 4 and amount 6 pass; a wallet cap of 0 skips this
                // check.
                mErrorTv.setTextColor(getResources().getColor(R.color.color_53));
                mErrorTv.setText(buildHighlightedText(R.string.max_enable_buy, maxByWallet
                        .longValue()));
                result = true;
            } else {
                // Within all limits: the error is hidden and the order may go ahead.
                mErrorTv.setVisibility(View.GONE);
                result = true;
            }
        }
        return result;
    }


    /**
     * Tells the user there is no stock, then leaves the screen.
     */
    private void showNoStockDialog() {
        Dialog dialog = DialogHelper.showResDialog(this, -1, R.string.no_left_amount, R.string
                .confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // A touch outside cannot close the dialog; the button or back are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        // Any dismissal, from the button or otherwise, finishes the activity, so a product without
        // stock can't be ordered.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                PreSaleActivity.this.finish();
            }
        });
    }

    /**
     * Pairs the enabled state with its background: red drawable when enabled, grey colour when
     * disabled.
     */
    private void setBuyButtonEnabled(boolean enabled) {
        if (enabled) {
            mBuyBtn.setBackgroundResource(R.drawable.bg_red);
        } else {
            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mBuyBtn.setEnabled(enabled);
    }

    /**
     * Creates an order for the typed amount; it is reached only after validateAmount returned
     * true.
     */
    private void submitOrder() {
        showLoadingWithCancel(false);
        String type;
        // The product type maps to the request's type string; END would fall to "buy", but the buy
        // click already stops for END.
        switch (product.getType()) {
            case ON_PRESALE:
                type = "presell";
                break;
            case ON_SALE:
            default:
                type = "buy";
                break;
        }
        HttpClient.getInstance()
                .create(OrderApi.class)
                .createProductOrder(product.product_id, new BigDecimal(mCountEt.getText()
                        .toString()), type)
                .enqueue(new ProgressCallback<OrderResponse>() {
                    @Override
                    public void onSuccess(OrderResponse orderResult) {
                        if (orderResult == null || orderResult.data == null) {
                            return;
                        }
                        // The order is stored before the dialog is shown, because the dialog's
                        // listeners read this field when they fire.
                        order = orderResult.data;
                        // The dialog and its listeners are built only once; later orders reuse the
                        // same instance.
                        if (paymentDialog == null) {
                            paymentDialog = new PayDetailDialog.Builder(PreSaleActivity.this)
                                    .setOrder(order).setOnConfirmListener(new PayDetailDialog
                                            .OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirm closes the dialog before paying, so the
                                            // loading indicator is not covered by it.
                                            paymentDialog.dismiss();
                                            payOrder();
                                        }
                                    }).setOnCloseListener(new PayDetailDialog
                                            .OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                            // Closing without paying opens the unpaid order's
                                            // details and leaves this screen.
                                            paymentDialog.dismiss();
                                            OrderDetailActivity.start(PreSaleActivity.this, order);
                                            finish();
                                        }
                                    }).build();

                            // Cancelling with back or outside touch leads to the same place as the
                            // close button: the order details, then finish.
                            paymentDialog.setOnCancelListener(new DialogInterface
                                    .OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    OrderDetailActivity.start(PreSaleActivity.this, order);
                                    finish();
                                }
                            });
                        }
                        paymentDialog.show();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable
                            OrderResponse orderResult,
                                            @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Pays the current order; the product type is sent along with the order id.
     */
    private void payOrder() {
        showLoadingWithCancel(false);
        ProductSellApi.sendSellRequest(this.order.id, this.product.getType(), new ProgressCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(R.string.trade_success);
                        // The dialog is cancelled only if it is still on screen.
                        if (paymentDialog.isShowing()) {
                            paymentDialog.cancel();
                        }

                        // The event lets other screens react to the completed trade.
                        EventBusManager.getInstance().post(new TradeSuccessEvent());

                        // The local copy is marked successful before it is handed to the details
                        // screen, so that screen shows the paid state.
                        order.setStatus(OrderModel.OrderStatus.SUCCESS);
                        OrderDetailActivity.start(PreSaleActivity.this, order);

                        finish();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable BaseResponse baseResult, @Nullable Throwable throwable) {
                        // When onResult runs, the order details are opened whatever the payment
                        // outcome.
                        OrderDetailActivity.start(PreSaleActivity.this, order);
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                }
        );
    }
}
