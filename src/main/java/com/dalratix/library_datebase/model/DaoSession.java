/*
 * Holds one DAO for each of twelve entity types on a single database connection. The constructor
 * copies each DaoConfig template from the supplied map, sets its identity scope, builds the
 * matching DAO over that copy and this session, and registers the DAO under its entity class.
 * Callers then reach the DAOs through the getters, or through the base session's entity-based
 * calls, which look the DAO up by entity class. The configs stay in fields so that clear() can
 * empty every identity scope at once. Configs must be scoped before the DAOs are built, and the
 * DAOs must exist before they are registered.
 */
package com.dalratix.library_datebase.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configs, so initIdentityScope and clearIdentityScope act on
     * this session only and never on the shared map entries.
     */
    private final DaoConfig conversationEntityDaoConfig;
    private final DaoConfig fileUploadEntityDaoConfig;
    private final DaoConfig groupInfoEntityDaoConfig;
    private final DaoConfig groupMemberEntityDaoConfig;
    private final DaoConfig loginUserEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig postDraftDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig secrecyChatEntityDaoConfig;
    private final DaoConfig urlEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig vehicleComparisonListDaoConfig;

    /**
     * Each DAO is created once in the constructor. Its getter hands back the same instance every
     * time, so all callers share its config and identity scope.
     */
    private final ConversationEntityDao conversationEntityDao;
    private final FileUploadEntityDao fileUploadEntityDao;
    private final GroupInfoEntityDao groupInfoEntityDao;
    private final GroupMemberEntityDao groupMemberEntityDao;
    private final LoginUserEntityDao loginUserEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final PostDraftDao postDraftDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SecrecyChatEntityDao secrecyChatEntityDao;
    private final UrlEntityDao urlEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final VehicleComparisonListDao vehicleComparisonListDao;

    /**
     * Precondition: daoConfigMap needs an entry for each of the twelve DAO classes, or the
     * matching clone() call throws NullPointerException. The type argument sets the identity scope
     * kind for all twelve at once.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base session keeps the database and the entity-class-to-DAO map that the registerDao
        // calls below fill in.
        super(db);

        // The same two steps repeat for every entity: clone the template, then give the copy its
        // own identity scope of the requested type.
        conversationEntityDaoConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        conversationEntityDaoConfig.initIdentityScope(type);

        fileUploadEntityDaoConfig = daoConfigMap.get(FileUploadEntityDao.class).clone();
        fileUploadEntityDaoConfig.initIdentityScope(type);

        groupInfoEntityDaoConfig = daoConfigMap.get(GroupInfoEntityDao.class).clone();
        groupInfoEntityDaoConfig.initIdentityScope(type);

        groupMemberEntityDaoConfig = daoConfigMap.get(GroupMemberEntityDao.class).clone();
        groupMemberEntityDaoConfig.initIdentityScope(type);

        loginUserEntityDaoConfig = daoConfigMap.get(LoginUserEntityDao.class).clone();
        loginUserEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        postDraftDaoConfig = daoConfigMap.get(PostDraftDao.class).clone();
        postDraftDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        secrecyChatEntityDaoConfig = daoConfigMap.get(SecrecyChatEntityDao.class).clone();
        secrecyChatEntityDaoConfig.initIdentityScope(type);

        urlEntityDaoConfig = daoConfigMap.get(UrlEntityDao.class).clone();
        urlEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        vehicleComparisonListDaoConfig = daoConfigMap.get(VehicleComparisonListDao.class).clone();
        vehicleComparisonListDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config, scope included, when it is constructed.
        conversationEntityDao = new ConversationEntityDao(conversationEntityDaoConfig, this);
        fileUploadEntityDao = new FileUploadEntityDao(fileUploadEntityDaoConfig, this);
        groupInfoEntityDao = new GroupInfoEntityDao(groupInfoEntityDaoConfig, this);
        groupMemberEntityDao = new GroupMemberEntityDao(groupMemberEntityDaoConfig, this);
        loginUserEntityDao = new LoginUserEntityDao(loginUserEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        postDraftDao = new PostDraftDao(postDraftDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        secrecyChatEntityDao = new SecrecyChatEntityDao(secrecyChatEntityDaoConfig, this);
        urlEntityDao = new UrlEntityDao(urlEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        vehicleComparisonListDao = new VehicleComparisonListDao(vehicleComparisonListDaoConfig, this);

        // Registration lets the base session route entity-based calls such as insert or delete to
        // the right DAO by the entity's class. An entity type left out here cannot go through
        // those generic calls.
        registerDao(ConversationEntity.class, conversationEntityDao);
        registerDao(FileUploadEntity.class, fileUploadEntityDao);
        registerDao(GroupInfoEntity.class, groupInfoEntityDao);
        registerDao(GroupMemberEntity.class, groupMemberEntityDao);
        registerDao(LoginUserEntity.class, loginUserEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(PostDraft.class, postDraftDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SecrecyChatEntity.class, secrecyChatEntityDao);
        registerDao(UrlEntity.class, urlEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(VehicleComparisonList.class, vehicleComparisonListDao);
    }
    
    /**
     * Empties the cached entities in every identity scope without touching database rows. A later
     * load of the same key builds a new object from the row instead of returning the instance
     * cached earlier.
     */
    public void clear() {
        conversationEntityDaoConfig.clearIdentityScope();
        fileUploadEntityDaoConfig.clearIdentityScope();
        groupInfoEntityDaoConfig.clearIdentityScope();
        groupMemberEntityDaoConfig.clearIdentityScope();
        loginUserEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        postDraftDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        secrecyChatEntityDaoConfig.clearIdentityScope();
        urlEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
        vehicleComparisonListDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the shared instance built in the constructor. These getters never create a DAO.
     */
    public ConversationEntityDao getConversationEntityDao() {
        return conversationEntityDao;
    }

    public FileUploadEntityDao getFileUploadEntityDao() {
        return fileUploadEntityDao;
    }

    public GroupInfoEntityDao getGroupInfoEntityDao() {
        return groupInfoEntityDao;
    }

    public GroupMemberEntityDao getGroupMemberEntityDao() {
        return groupMemberEntityDao;
    }

    public LoginUserEntityDao getLoginUserEntityDao() {
        return loginUserEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public PostDraftDao getPostDraftDao() {
        return postDraftDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SecrecyChatEntityDao getSecrecyChatEntityDao() {
        return secrecyChatEntityDao;
    }

    public UrlEntityDao getUrlEntityDao() {
        return urlEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public VehicleComparisonListDao getVehicleComparisonListDao() {
        return vehicleComparisonListDao;
    }

}
