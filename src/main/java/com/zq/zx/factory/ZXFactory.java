/*
 * Hands out one shared factory and, through it, one lazily built data access object per interface.
 * Callers get the factory with getIntance and then call a getter such as getArticleDao. Each
 * getter builds its implementation on first use and returns that same instance afterwards, so
 * every caller going through the one factory shares it.
 */
package com.zq.zx.factory;

import com.zq.zx.dal.AppUseAgreeDao;
import com.zq.zx.dal.AppVersionDao;
import com.zq.zx.dal.ArticleDao;
import com.zq.zx.dal.OtherDao;
import com.zq.zx.dal.ProposalDao;
import com.zq.zx.dal.TopicDao;
import com.zq.zx.dal.UserDao;
import com.zq.zx.interfaces.AppUseAgreeInterface;
import com.zq.zx.interfaces.AppVersionInterface;
import com.zq.zx.interfaces.ArticleInterface;
import com.zq.zx.interfaces.OtherInterface;
import com.zq.zx.interfaces.ProposalInterface;
import com.zq.zx.interfaces.TopicInterface;
import com.zq.zx.interfaces.UserInterface;

public class ZXFactory 
{
	/**
	 * Set on the first getIntance call and reused by every later one.
	 */
	private static ZXFactory zxFactory;
	/**
	 * Each interface field stays null until its getter first runs.
	 */
	private TopicInterface topicInterface;
	private UserInterface userInterface;
	private ProposalInterface proposalInterface;
	private ArticleInterface articleInterface;
	private OtherInterface otherInterface;
	private AppVersionInterface appVersionInterface;
	private AppUseAgreeInterface appUseAgreeInterface;

	/**
	 * Returns the single factory, creating it only when none exists yet.
	 */
	public static ZXFactory getIntance()
	{
		if(zxFactory == null)
		{
			zxFactory = new ZXFactory();
		}
		return zxFactory;
	}
	
	/**
	 * Every getter below follows this same create-once, return-cached pattern.
	 */
	public OtherInterface getOtherDao()
	{
		if( otherInterface == null )
		{
			otherInterface = new OtherDao();
		}
		return otherInterface;
	}
	
	public ArticleInterface getArticleDao()
	{
		if(articleInterface == null)
		{
			articleInterface = new ArticleDao();
		}
		return articleInterface;
	}
	
	public ProposalInterface getProposalDao()
	{
		if(proposalInterface == null)
		{
			proposalInterface = new ProposalDao();
		}
		return proposalInterface;
	}
	
	public UserInterface getUserDao() 
	{
		if(userInterface == null)
		{
			userInterface = new UserDao();
		}
		return userInterface;
	}
	
	public TopicInterface getTopicDao() 
	{
		if (topicInterface == null) 
		{
			topicInterface = new TopicDao();
		}
		return topicInterface;
	}
	
	public AppVersionInterface getAppVersionDao()
	{
		if(appVersionInterface == null)
		{
			appVersionInterface = new AppVersionDao();
		}
		return appVersionInterface;
	}
	
	public AppUseAgreeInterface getAppUseAgreeDao()
	{
		if(appUseAgreeInterface == null)
		{
			appUseAgreeInterface = new AppUseAgreeDao();
		}
		return appUseAgreeInterface;
	}
}
