/*
 * Holds a lazily created single instance with a fixed table from channel name to a Channel pair of
 * ids, cid and pid. The table is filled once in the private constructor and not changed
 * afterwards. LocalInfo reads cid and pid through getChannel, which picks one fixed entry.
 */
package tools;

import java.util.HashMap;

public class ChannelConfig {
	private static ChannelConfig instance = null;
	private HashMap<String,Channel> channels = null;
	
	public static ChannelConfig getInstance()
	{
		// The first call builds the table; every later call returns that same object.
		if( instance == null )
		{
			instance = new ChannelConfig();
		}
		
		return instance;
	}
	
	private ChannelConfig()
	{
		loadChannels();
	}
	
	private void loadChannels()
	{
		channels = new HashMap<String,Channel>();
		// Each key is a channel name mapped to Channel(cid, pid); putting an existing key again
		// would replace the earlier entry, so names must stay distinct.
		channels.put("wandoujia", new Channel(6,1265));
		channels.put("yingyonghui", new Channel(4,1264));
		channels.put("yingyongbao", new Channel(12,1331));
		// Ids need not be unique: these two keys share cid 19 and differ only in pid.
		channels.put("mugua(1186)", new Channel(19,1186));
		channels.put("mugua(1204)", new Channel(19,1204));
		channels.put("mugua2", new Channel(20,1267));
		channels.put("mugua4", new Channel(27,1104));
		channels.put("guanwang", new Channel(3,1262));
		channels.put("wl001", new Channel(29,1108));
		channels.put("mumayi", new Channel(30,1128));
		channels.put("lianxiang", new Channel(31,1127));
		channels.put("shuning", new Channel(34,1137));
		channels.put("souhu", new Channel(35,1139));
		channels.put("anruan", new Channel(36,1141));
		channels.put("liqu", new Channel(37,1143));
		channels.put("youyi", new Channel(38,1145));
		channels.put("yiyonghui", new Channel(39,1266));
		channels.put("kushichang", new Channel(40,1149));
		channels.put("uc9you", new Channel(41,1151));
		channels.put("sougou", new Channel(43,1156));
		channels.put("jifeng", new Channel(42,1154));
		channels.put("shizimao", new Channel(50,1169));
		channels.put("anzhi", new Channel(2,1263));
		channels.put("91", new Channel(78,1310));
		channels.put("ss001", new Channel(58,1213));
		channels.put("kuchuang", new Channel(57,1222));
		channels.put("wifi", new Channel(64,1232));
		channels.put("shenqi", new Channel(74,1272));
		channels.put("37wan", new Channel(75,1284));
		channels.put("Nduo", new Channel(83,1301));
		channels.put("tianya", new Channel(8,1339));
		channels.put("baiduSearch", new Channel(90,1343));
		channels.put("paojiao", new Channel(76,1349));
		channels.put("baoping", new Channel(77,1350));
	}
	
	public Channel getChannel()
	{
		// Only the guanwang entry is returned, so LocalInfo gets cid 3 and pid 1262; switching to
		// a key missing from the table would make get return null and the callers fail when
		// reading pid or cid.
		return channels.get("guanwang");
	}
	
	/**
	 * A non-static inner class, so each Channel keeps a reference to its ChannelConfig; the fields
	 * are package-private so LocalInfo can read them.
	 */
	class Channel{
		int cid,pid;
		
		public Channel(int _cid,int _pid){
			cid = _cid;
			pid = _pid;
		}
	}
}
