package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * One row of the home lists: ViewType picks the layout, the other fields hold that row's data.
 */
public class LoveTalkItemBean {
    public int ViewType;
    public List<BannerBean> bannerList;
    public HomeTitleItemBean titleItemBean;
    public VerbalTrickPageBean.Categorys verbalTrickCategorys;
    public LoveProblemTypeBean loveProblemTypeBean;
    public VideoItemBean videoItemBean;
    public List<HomeListItemBean> videos;
    public List<HomeListItemBean> articleExcellences;
    public List<HomeListItemBean> excellences;
    public List<TrialsBean> trialsBeanList;
    public List<FMItemBean> fmItemBeans;
    public List<AvatarBean> avatarBeanList;
    public StarBean starItemBean;
}
