public final class UserInfo
{
public String userId =null;
public String  sessionKey=null;
public String  userName ="";
public String  province ="";
public String  city ="";
public String  profilePictureUrl ;
public String  signature = "开心";
private String  gameName ="";
public int  score ;
public int rank ;
public String  gameFeint = "";

public UserInfo()
{
}

/**
 * The achieve and online fields are printed as fixed values, not taken from this object.
 */
public final String toString(){
	return "User name "+userName +" province "+province+"  city "+city+" profilePictureUrl  "+profilePictureUrl+" sig "+signature+" gameName "+gameName+" achieve "+0+" score "+score+" rank "+rank+" online "+false+"  gameFeint "+gameFeint;
}

}//UserInfo
