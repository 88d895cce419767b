/*
 * Splits text into lines no wider than a given width for a font, also breaking at each newline.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper
{

   // Constructors
   public TextWrapper()
   {
   }

   public static final String[] wrap( String s,int maxWidth, Font f )
   {
      Vector v = new Vector();
      boolean newline= false;
      if ( s != null && f != null )
      {
         final int length = s.length();
         int pos = 0;
         int beg = 0;
         while ( beg < length )
         {
            // Grows the line one character at a time; it stops when one more character would reach
            // maxWidth, or at a newline, which is left out of the line.
            do
            {
               if ( s.charAt( pos + beg ) == '\n' )
               {
                  newline = true;
                  break;
               }

               pos++;

               if ( (pos + beg) >= length )
               {
                  break;
               }

               if ( s.charAt( pos + beg ) == '\n' )
               {
                  newline = true;
                  break;
               }
            }
            while ( f.substringWidth( s, beg, pos + 1 ) < maxWidth );

            int end;
            if ( (length - beg) > pos )
            {
               end = beg + pos;
            }
            else
            {
               end = length;
            }

            String add = s.substring( beg, end );
            // Stepping past the newline starts the next line after it: "ab\ncd" with enough width
            // gives "ab" then "cd", and a leading or doubled newline gives an empty line.
            if(newline){
            	newline=false;
            	end++;
            }
            v.addElement(add);
            beg = end;
            pos = 0;
         }
      }

      // A null string or font gives an empty array.
      String[] result = new String[v.size()];
      v.copyInto( result );

      return result;
   }

}
