/*
 * Shows a group's members around a central "star" user and picks one of three presentations from
 * the member count after padding. Fewer than two or more than six use a RecyclerView grid, exactly
 * two use a fixed two-slot layout, and three to six use children this class positions itself.
 * bindUsers drives it all: it stores the users and the star user, clears the children and inflates
 * the matching layout through setupLayout; for three to six it then appends one item per member
 * plus a star item. For those sizes onMeasure and onLayout place children by index around child 0,
 * which is centered. Taps in every presentation go to the one OnMemberClickListener.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.R;
import com.syrator.time.ui.adapter.ExchangeGroupAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员头像布局
 */
public class OffGroupLayout extends RelativeLayout {
    /*
     * 用来保存成员头像的数组
     * 除了梦想家 的头像
     */
    private List<BaseUser> users;
    /*
     * 成员中最大头像的宽度
     */
    private int maxChildWidth;
    /*
     * 成员中最大头像的高度
     */
    private int maxChildHeight;
    /*
     * 本身宽度
     */
    private int measuredWidth;
    /*
     * 本身高度
     */
    private int measuredHeight;

    /**
     * Assigned only by the grid branch of setupLayout; after another layout is bound it still
     * refers to the removed grid.
     */
    private RecyclerView recyclerView;

    /**
     * Null until the grid branch of setupLayout has run; that branch makes a new adapter each
     * time, and bindUsers then hands it the padded list.
     */
    private ExchangeGroupAvatarAdapter avatarAdapter;

    /*
     * 用来保存布局的跟节点
     */
    private View layoutView;
    /*
         * 用于显示成员头像的 第一个控件
      */
    private WebImageView firstAvatar;
    /*
     * 用于显示梦想家 头像的 控件
     */
    private WebImageView starAvatar;
    /*
 * 用于显示成员姓名的 第一个控件
 */
    private TextView firstName;

    /*
 * 用于显示成员头像的 第二个控件
 */
    private WebImageView secondAvatar;
    /*
         * 用于显示成员姓名的 第二个控件
      */
    private TextView secondName;
    /*
          * 用于显示梦想姓名 的控件
       */
    private TextView starName;
    //梦想家
    private BaseUser starUser;

    public OffGroupLayout(Context context) {
        this(context, null);
    }

    public OffGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OffGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 绑定头像信息
     *
     * @param userList    成员列表
     * @param starUser    梦想家
     * @param memberCount 成员不足时用空成员补齐到的数量
     */
    public void bindUsers(List<BaseUser> userList, BaseUser starUser, int memberCount) {
        // A null list becomes a new empty list that the loop below pads. A non-null list is padded
        // in place, so the caller's own list grows.
        if (userList == null) {
            userList = new ArrayList<>();
        }
        int size = userList.size();
        // Pads with blank users up to memberCount: 2 users and memberCount 5 adds three, so size 5
        // selects the five-member layout. If memberCount is not above the current size, nothing is
        // added.
        for (int i = size; i < memberCount; i++) {
            userList.add(new BaseUser());
        }
        //保存到成员变量
        this.users = userList;
        this.starUser = starUser;

        //重新加载布局
        removeAllViews();
        // users and starUser must be assigned before this call, because setupLayout fills names
        // and avatars from those fields. removeAllViews above stops the previous layout's views
        // from staying next to the new ones.
        setupLayout(userList.size());

        //3、4、5、6 使用addView布局
        if (getSize() == 5 || getSize() == 6 || getSize() == 4 || getSize() == 3) {
            // The member and star views are appended after the inflated base layout, and that
            // child order is what measureLinearChildren and the layout methods index into.
            addAvatarViews();

        } else if (userList.size() > 6 || userList.size() < 2) {//大于6或少于2使用recyleview布局，数据更改使用adapter
            // Only grid sizes reach this branch. A size of exactly two matches neither branch,
            // because setupLayout has already filled its two slots.
            if (avatarAdapter != null)
                avatarAdapter.setNewData(userList);
        }

    }

    /**
     * 动态添加头像控件 使用addview方法 支持3、4、5、6头像的布局
     */
    private void addAvatarViews() {
        //默认布局参数
        ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
        // One item per member in list order, so padding users get items too. All items share the
        // single default LayoutParams instance made above.
        for (int i = 0; i < getSize(); i++) {
            View itemView = View.inflate(getContext(), R.layout.item_group_detail, null);
            final WebImageView avatarImageView = (WebImageView) itemView.findViewById(R.id.avatar);
            TextView nameTextView = (TextView) itemView.findViewById(R.id.name);
            //如果有新建群组的时候需要展示出来
            avatarImageView.loadImage(users.get(i).getAvatarUrl(), R.drawable.icon_group_add, null);
            // The index is copied into a final local so each listener keeps its own position. The
            // listener reads the users field at tap time, so it resolves against whatever list is
            // bound then.
            final int index = i;
            avatarImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(users.get(index));
                    }
                }
            });
            nameTextView.setText(users.get(i).getFullNameOrUserName());

            itemView.setLayoutParams(layoutParams);
            addView(itemView);
        }

        // The star item is added last, which makes it the child that layoutLastChildCentered
        // centers. starUser is read without a check, so sizes 3 to 6 need a non-null star user.
        View starView = View.inflate(getContext(), R.layout.layout_star_avatar, null);
        starAvatar = (WebImageView) starView.findViewById(R.id.star_avatar);
        starAvatar.loadImage(starUser.getAvatarUrl(), R.drawable.placeholder_avatar, null);
        starName = (TextView) starView.findViewById(R.id.star_name);
        starName.setText(starUser.getFullNameOrUserName());

        starView.setLayoutParams(layoutParams);
        addView(starView);
    }

    /**
     * 按成员数量加载对应的布局，2到6人使用固定布局，其余使用网格列表
     *
     * @param size 成员数量
     */
    private void setupLayout(int size) {
        // These are reset so that layouts without first and second slots pass nulls to setAvatars
        // and setNames, which skip them. Otherwise views kept from an earlier two-member layout
        // would be written again.
        firstAvatar = secondAvatar = null;
        firstName = secondName = null;

        switch (size) {
            case 0:
            case 1:
            default:
                // Sizes 0, 1 and anything over 6 land here. Because inflate is given this as root,
                // it attaches the layout and returns this view itself, so layoutView.findViewById
                // searches the whole widget.
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_more, this);
                recyclerView = (RecyclerView) layoutView.findViewById(R.id.group_recyclerview);
                //4列网格布局
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                avatarAdapter = new ExchangeGroupAvatarAdapter();
                // position matches the index in users because bindUsers gives the adapter that
                // same list.
                avatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(users.get(position));
                        }
                    }
                });
                recyclerView.setAdapter(avatarAdapter);
                // A single member gets one column. Otherwise the four-column grid gets spacing
                // from dp_30 and dp_10. The decoration goes onto a freshly inflated RecyclerView
                // each time, so decorations do not pile up across binds.
                if (size == 1) {
                    layoutManager.setSpanCount(1);
                } else {
                    int spacing = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    int vSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    //布局的间距
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacing, vSpacing, true));
                }

                break;
            case 2:
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_two, this);
                firstAvatar = (WebImageView) layoutView.findViewById(R.id.avatar1);
                firstName = (TextView) layoutView.findViewById(R.id.name1);
                secondAvatar = (WebImageView) layoutView.findViewById(R.id.avatar2);
                secondName = (TextView) layoutView.findViewById(R.id.name2);

                // Taps anywhere in the user_layout1 and user_layout2 containers map to users 0 and
                // 1.
                layoutView.findViewById(R.id.user_layout1).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(users.get(0));
                    }
                });

                layoutView.findViewById(R.id.user_layout2).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(users.get(1));
                    }
                });
                break;

            case 3:
                // Sizes 3 to 6 only inflate a base layout here; the member and star views come
                // from addAvatarViews afterwards.
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_three, this);

                break;
            case 4:
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_four, this);

                break;

            case 5:
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_five, this);
                break;

            case 6:
                layoutView = LayoutInflater.from(getContext()).inflate(R.layout.group_layout_six, this);
                break;

        }
        //梦想家布局
        starAvatar = (WebImageView) layoutView.findViewById(R.id.star_avatar);
        // The star views are looked up in every branch. Where the inflated layout has none they
        // stay null, and setAvatars skips the star refresh. For sizes 3 to 6, addAvatarViews later
        // points these fields at its own star item.
        starName = (TextView) layoutView.findViewById(R.id.star_name);
        // Null slots are skipped without advancing the index. For two members, avatar1 and name1
        // get user 0 and avatar2 and name2 get user 1; every other size passes two nulls.
        setAvatars(firstAvatar, secondAvatar);
        setNames(firstName, secondName);
    }

    /**
     * 依次设置成员姓名
     */
    private void setNames(TextView... textViews) {
        // The index advances only for a non-null view, so the k-th present view shows
        // users.get(k).
        int index = 0;
        for (TextView name : textViews) {
            if (name != null) {
                name.setText(users.get(index).getFullNameOrUserName());
                index++;
            }
        }
    }

    /**
     * 依次设置成员头像，并刷新梦想家的头像和姓名
     */
    private void setAvatars(WebImageView... imageViews) {
        int index = 0;
        for (WebImageView imageView : imageViews) {
            if (imageView != null) {
                //设置加号属性
                imageView.loadImage(users.get(index).getAvatarUrl(), R.drawable.icon_group_add, null);
                index++;
            }
        }
        // The star refresh uses setImageUrl rather than loadImage. starUser is read whenever a
        // star view exists, so it must then be non-null.
        if (starAvatar != null) {
            starAvatar.setImageUrl(starUser.getAvatarUrl());
        }
        if (starName != null) {
            starName.setText(starUser.getFullNameOrUserName());
        }
    }

    /**
     * 测量所有的子元素，确定子元素的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize is the padded member count, so sizes 3 to 6 get the custom measurement and every
        // other size gets RelativeLayout's own rules.
        int size = getSize();
        switch (size) {
            case 0:
            case 1:
            case 2:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                measureLinearChildren(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    /**
     * Zero until bindUsers has run, which sends measure and layout down the RelativeLayout path.
     */
    private int getSize() {
        return users == null ? 0 : users.size();
    }


    /**
     * 测量自身和所有子元素
     */
    private void measureLinearChildren(int widthMeasureSpec, int heightMeasureSpec) {
        //测量控件的大小
        maxChildWidth = 0;
        maxChildHeight = 0;
        // Every child is measured, but child 0 and the last child are left out of the maxima;
        // child 0's size is added separately below.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //第一个和最后一个控件不参与最大宽高的计算
            if (i == 0 || i == getChildCount() - 1) {
                continue;
            }
            //取父控件尺寸与子控件测量尺寸中较小者，记录最大值
            int childWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredWidth());
            // maxChildWidth and maxChildHeight are reset at the start of each measure pass, so they
            // keep the largest value seen among the current children.
            maxChildWidth = Math.max(maxChildWidth, childWidth);
            // The height is capped by the spec size like the width. With a spec size of 0 the cap
            // gives 0, and the fallback below then takes the child's full measured height instead.
            int childHeight = Math.min(MeasureSpec.getSize(heightMeasureSpec), child.getMeasuredHeight());
            maxChildHeight = Math.max(maxChildHeight, childHeight);

            //若最大高度为0，取子控件的测量高度
            if (maxChildHeight == 0) {
                MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.UNSPECIFIED);
                maxChildHeight = child.getMeasuredHeight();
            }
        }

        //获取父控件的高度宽度，形成一个框架
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Mode 0 is UNSPECIFIED and EXACTLY is not handled, so both keep the spec size. Example
        // for AT_MOST 400: child 0 is 200 px wide and the widest member 90, giving min(400, 340) =
        // 340.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == 0) {
            //未指定时直接使用父控件给出的宽度
        } else if (mode == MeasureSpec.AT_MOST) {
            //wrap_content 的宽度为第一个元素的宽度 + 成员最大宽度 + 50
            int calWidth = getChildAt(0).getMeasuredWidth() + maxChildWidth + 50;
            //若控件的测量宽度大于父控件的测量宽度，取父控件的测量宽度，反之，取子控件的测量宽度
            measuredWidth = Math.min(measuredWidth, calWidth);
        }

        //同理
        mode = MeasureSpec.getMode(heightMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A spec size of 0 is left out of the min, since it would force the height to 0. Example:
        // child 0 is 300 px high, the tallest member 120, and the spec is UNSPECIFIED 0, so the
        // height is 470.
        if (mode == MeasureSpec.AT_MOST || mode == 0) {
            int calHeight = getChildAt(0).getMeasuredHeight() + maxChildHeight + 50;
            if (measuredHeight != 0) {
                measuredHeight = Math.min(measuredHeight, calHeight);
            } else {
                measuredHeight = calHeight;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 在测量动作执行之后调用，目的是确定子元素在ViewGroup中所放置的位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (getSize()) {
            case 0:
            case 1:
            case 2:
                super.onLayout(changed, left, top, right, bottom);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // The last child is centered first, then child 0 is centered and the size-specific
                // method places the children after it. If one of those indices is also the last
                // child, the later call's position wins.
                layoutLastChildCentered();
                layoutPrimaryChild();
                break;
            default:
                super.onLayout(changed, left, top, right, bottom);
                break;
        }
    }

    /**
     * 将第一个控件放在中间，再围绕它放置其余控件
     */
    private void layoutPrimaryChild() {
        //父控件的中心
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        //第一个控件
        View centerView = getChildAt(0);
        //定位到中间
        int left = centerX - centerView.getMeasuredWidth() / 2;
        // Example: a 600 x 500 px widget and a 200 x 160 child 0 give left 200 and top 170.
        int top = centerY - centerView.getMeasuredHeight() / 2;
        centerView.layout(left, top, left + centerView.getMeasuredWidth(), top + centerView.getMeasuredHeight());

        // Only sizes 3 to 6 arrive here from onLayout. Each case reads a fixed range of child
        // indices, so the child list must hold at least that many views.
        int size = getSize();
        switch (size) {
            case 3:
                layoutThreeChildren(centerView);
                break;

            case 4:
                layoutFourChildren(centerView);
                break;

            case 5:
                layoutFiveChildren(centerView);
                break;

            case 6:
                layoutSixChildren(centerView);
                break;

        }
    }

    /**
     * Places children 1 to 3 on the edges of child 0's box. Child 1 is centered horizontally and
     * straddles its top edge, child 2 is centered on its bottom-left corner, and child 3 is
     * centered on its right edge at child 2's top. Child 3 is sized with child 2's measured
     * height.
     */
    private void layoutThreeChildren(View centerView) {
        //第二个控件
        View secondView = getChildAt(1);

        int left = getMeasuredWidth() / 2 - secondView.getMeasuredWidth() / 2;

        int top = centerView.getTop() - secondView.getMeasuredHeight() / 2;

        secondView.layout(left, top, left + secondView.getMeasuredWidth(), top
                + secondView.getMeasuredHeight());


        //第三个控件
        View lastView = getChildAt(2);

        left = centerView.getLeft() - lastView.getMeasuredWidth() / 2;

        top = centerView.getBottom() - lastView.getMeasuredHeight() / 2;


        lastView.layout(left, top, left + lastView.getMeasuredWidth(), top
                + lastView.getMeasuredHeight());

        //第四个控件，底边与第三个控件对齐
        View thirdView = getChildAt(3);
        left = centerView.getRight() - thirdView.getMeasuredWidth() / 2;

        thirdView.layout(left, top, left + thirdView.getMeasuredWidth(), top
                + lastView.getMeasuredHeight());

    }

    /**
     * Places children 1 to 4 centered on child 0's top-left, bottom-left, bottom-right and
     * top-right corners. Child 2 reuses child 1's left and right, so it takes child 1's width.
     * Child 3 reuses child 2's top and bottom.
     */
    private void layoutFourChildren(View centerView) {

        //第二个控件
        View secondView = getChildAt(1);

        int left = centerView.getLeft() - secondView.getMeasuredWidth() / 2;

        int top = centerView.getTop() - secondView.getMeasuredHeight() / 2;

        int right = left + secondView.getMeasuredWidth();

        secondView.layout(left, top, right, top
                + secondView.getMeasuredHeight());


        //第三个控件，左右边界与第二个控件对齐
        View lastView = getChildAt(2);

        top = centerView.getBottom() - lastView.getMeasuredHeight() / 2;

        int bottom = top + lastView.getMeasuredHeight();

        lastView.layout(left, top, right, bottom);

        //第四个控件，底边与第三个控件对齐
        View thirdView = getChildAt(3);
        left = centerView.getRight() - thirdView.getMeasuredWidth() / 2;

        thirdView.layout(left, top, left + thirdView.getMeasuredWidth(), bottom);

        //第五个控件
        View fourthView = getChildAt(4);
        left = centerView.getRight() - fourthView.getMeasuredWidth() / 2;
        top = centerView.getTop() - fourthView.getMeasuredHeight() / 2;

        fourthView.layout(left, top, left + fourthView.getMeasuredWidth(), top
                + fourthView.getMeasuredHeight());

    }

    /**
     * @param centerView 居中的第一个控件
     */
    private void layoutFiveChildren(View centerView) {

        // Children 1 and 4 hang from child 0's left and right edges, with their tops dp_53 below
        // child 0's top. Children 2 and 3 straddle child 0's bottom edge, centered half of dp_132
        // left and right of the widget's center. Child 5 straddles the top edge at the center.
        int left;
        int top;
        //第二个控件

        View secondView = getChildAt(1);

        left = centerView.getLeft() - secondView.getMeasuredWidth() / 2;

        top = centerView.getTop() + getContext().getResources().getDimensionPixelOffset(R.dimen.dp_53);

        secondView.layout(left, top, left + secondView.getMeasuredWidth(), top
                + secondView.getMeasuredHeight());


        //第三个控件
        View thirdView = getChildAt(2);

        left = getMeasuredWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.dp_132) / 2 - thirdView.getMeasuredWidth() / 2;

        top = centerView.getBottom() - thirdView.getMeasuredHeight() / 2;


        thirdView.layout(left, top, left + thirdView.getMeasuredWidth(), top
                + thirdView.getMeasuredHeight());

        //第四个控件
        View fourthView = getChildAt(3);
        // This reduces to width/2 + dp_132/2 - w/2, mirroring child 2. Example: width 720, dp_132
        // of 264 px and a 100 px child give child 2 left 178 and child 3 left 442, so their
        // centers are 264 apart.
        left = getMeasuredWidth() / 2 + getResources().getDimensionPixelSize(R.dimen.dp_132) / 2 + fourthView.getMeasuredWidth() / 2 - fourthView.getMeasuredWidth();

        top = centerView.getBottom() - fourthView.getMeasuredHeight() / 2;

        fourthView.layout(left, top, left + fourthView.getMeasuredWidth(), top
                + fourthView.getMeasuredHeight());

        //第五个控件
        View fiveView = getChildAt(4);
        left = centerView.getRight() - fiveView.getMeasuredWidth() / 2;
        top = centerView.getTop() + getContext().getResources().getDimensionPixelOffset(R.dimen.dp_53);

        fiveView.layout(left, top, left + fiveView.getMeasuredWidth(), top
                + fiveView.getMeasuredHeight());

        //梦想家
        View sixView = getChildAt(5);
        left = getMeasuredWidth() / 2 - sixView.getMeasuredWidth() / 2;
        top = centerView.getTop() - sixView.getMeasuredHeight() / 2;
        sixView.layout(left, top, left + sixView.getMeasuredWidth(), top
                + sixView.getMeasuredHeight());
    }

    /**
     * @param centerView 居中的第一个控件
     */
    private void layoutSixChildren(View centerView) {

        // Children 1 and 2 form a column centered on child 0's left edge, starting dp_36 below its
        // top. Child 3 straddles the bottom edge at the center. Children 4 and 5 sit on the right
        // edge, and child 6 straddles the top edge at the center.
        int left;
        int top;
        int bottom;
        int right;
        //第二个控件
        View secondView = getChildAt(1);
        left = centerView.getLeft() - secondView.getMeasuredWidth() / 2;
        top = centerView.getTop() + getResources().getDimensionPixelSize(R.dimen.dp_36);
        right = left + secondView.getMeasuredWidth();
        secondView.layout(left, top, right, top
                + secondView.getMeasuredHeight());


        //第三个控件，左右边界与第二个控件对齐
        View thirdView = getChildAt(2);
        // Child 2 keeps child 1's left and right, so it takes child 1's width, and it starts half
        // of child 0's height below child 1's top.
        top = top + centerView.getMeasuredHeight() / 2;
        bottom = top + thirdView.getMeasuredHeight();
        thirdView.layout(left, top, right, bottom);

        //第四个控件
        View fourthView = getChildAt(3);
        left = getMeasuredWidth() / 2 - fourthView.getMeasuredWidth() / 2;
        top = centerView.getBottom() - fourthView.getMeasuredHeight() / 2;
        right = left + fourthView.getMeasuredWidth();
        bottom = top + fourthView.getMeasuredHeight();
        fourthView.layout(left, top, right, bottom);

        //第五个控件
        View fiveView = getChildAt(4);
        left = centerView.getRight() - fiveView.getMeasuredWidth() / 2;
        top = centerView.getTop() + getResources().getDimensionPixelSize(R.dimen.dp_36) + centerView.getMeasuredHeight() / 2;
        right = left + fiveView.getMeasuredWidth();
        bottom = top + fiveView.getMeasuredHeight();
        fiveView.layout(left, top, right, bottom);

        //第六个控件
        View sixView = getChildAt(5);
        // Child 5 keeps child 4's left, right and bottom. Only its top moves up to dp_36 below
        // child 0's top, so its box reaches from there down to child 4's bottom.
        top = centerView.getTop() + getResources().getDimensionPixelSize(R.dimen.dp_36);
        sixView.layout(left, top, right, bottom);
        //梦想家
        View sevenView = getChildAt(6);
        left = getMeasuredWidth() / 2 - sevenView.getMeasuredWidth() / 2;
        top = centerView.getTop() - sevenView.getMeasuredHeight() / 2;
        sevenView.layout(left, top, left + sevenView.getMeasuredWidth(), top
                + sevenView.getMeasuredHeight());
    }

    /**
     * 将最后一个控件放在父控件的中心
     */
    private void layoutLastChildCentered() {
        // Sizes are halved and then doubled, so an odd size loses a pixel: a 101 px wide child
        // gets a 100 px box whose left is width/2 - 50.
        View lastChild = getChildAt(getChildCount() - 1);

        //子控件宽高的一半
        int centerWidth = lastChild.getMeasuredWidth() / 2;
        int centerHeight = lastChild.getMeasuredHeight() / 2;

        //设置显示的位置
        int layoutLeft = getMeasuredWidth() / 2 - centerWidth;
        int layoutTop = getMeasuredHeight() / 2 - centerHeight;

        //子控件放在中间
        lastChild.layout(layoutLeft, layoutTop, layoutLeft + centerWidth * 2, layoutTop
                + centerHeight * 2);

    }

    //点击的回调函数
    private OnMemberClickListener itemClickListener;

    /**
     * With a null listener, taps in every presentation do nothing. It may be set before or after
     * bindUsers, because the click handlers read this field at tap time.
     */
    public void setOnItemClick(OnMemberClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 点击的回调接口
     */
    public interface OnMemberClickListener {
        /**
         * The user may be one of the blank padding users that bindUsers added.
         */
        void onItemClick(BaseUser user);

    }
}
