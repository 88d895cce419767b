/*
 * Plain holder of one friend's profile, score and rank, plus the fields of a comment row; toString
 * prints them on one line.
 */
package unnamed;

public final class Friend
{
public String id =null;
public String  sessionKey=null;
public String  name ="";
public String  province ="";
public String  city ="";
public String  profilePictureUrl ;
public String  signature = "开心";
private String  gameName ="";
public int  score ;
public int rank ;
public String  gameFeint = "";
// comment rows: the comment, its time and its id
public String content;
public long time;
public String commentId;

public Friend()
{
}

public final String toString(){
	// The achieve and online parts print as a fixed 0 and false, not from any field.
	return "User name "+name +" province "+province+"  city "+city+" profilePictureUrl  "+profilePictureUrl+" sig "+signature+" gameName "+gameName+" achieve "+0+" score "+score+" rank "+rank+" online "+false+"  gameFeint "+gameFeint;
}

}//Friend
