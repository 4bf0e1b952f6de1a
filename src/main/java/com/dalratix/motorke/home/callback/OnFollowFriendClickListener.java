package com.dalratix.motorke.home.callback;

import com.dalratix.motorke.home.model.AttentionIndexList;

/**
 * 功能描述：首页关注好友的点击事件监听
 */
public interface OnFollowFriendClickListener {

    /**
     * 点击关注
     */
    void onFollowFriend(int userId);

    /**
     * 点击查看更多好友
     */
    void onSeeMoreFriend();

    /**
     * 列表条目点击小动态Item，小视频Item
     *
     * @param typeId 最外层类型ID
     * @param taskId 内层 一级数据类型
     * @param id     内层id 二级数据ID
     */
    void onClickItem(int typeId, int taskId, int id);

    /**
     * 点击用户头像
     */
    void onClickUserPhone(int userId);

    /**
     * 点击分享
     */
    void onClickShare(AttentionIndexList data);

    /**
     * 点击话题标签
     *
     * @param topic   话题名称
     * @param topicId 话题ID
     */
    void onClickTopicTagItem(int topicId, String topic);

    /**
     * 点击城市
     *
     * @param city_id 城市ID
     */
    void onClickCity(int city_id);
}
