/*
 * Supplies permissions per CodeSource from a serialized policy file, which is read on the first
 * getPermissions call. Locally loaded code gets AllPermission. Other code is described by a
 * region, place and signer taken from its URL path and matched against each PolicyEntry; the
 * entry's GrantEntry list is then turned into Permission objects by reflection. The entries, their
 * count and the collection being filled are static, so every instance shares them.
 */
package map.security;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Fornisce i permessi richiesti
 */

public class MapPolicy  extends Policy{
    
  /**
   * entries and n_entry are set by ReadPolicyFile, and n_entry bounds every loop over entries, so
   * it must not exceed entries.size().
   */
  private static Vector entries= new Vector();
  private static Permissions perms;
  private static int n_entry;
   public String patpol;
  /**
   * Stays true until a policy file read succeeds, so a failed read is tried again on the next
   * getPermissions call.
   */
  public boolean first;
  
  public MapPolicy(String path){
      patpol=path;
      first=true;
  }
     
  /**
   * Legge il file di policy dell'host
   */
  
  private static boolean ReadPolicyFile(String path) {
    
    // The file holds, in order, an Integer entry count and a Vector of PolicyEntry. Any failure
    // returns false.
    FileInputStream fi=null;
    ObjectInputStream s=null;

    try{
        
      fi= new FileInputStream(path);
      s=new ObjectInputStream(fi);

      }
    catch(Exception e){return false;}


    if(fi!=null) {

      try{
        Integer n= (Integer)s.readObject();
        n_entry= n.intValue();}
      catch(Exception e){return false;}

      try{
        entries =  (Vector)s.readObject();}
      catch(Exception e){return false;}

      try{
        fi.close();
      }
      catch(Exception e){return false;}

    }
    return true;

  }
  
  /**
   * Adds a Permission for each GrantEntry to the static perms. Which strings are empty picks the
   * constructor: both set uses (target, action), both empty uses the no-arg constructor, only
   * Action empty uses (target), and only Target empty uses (action). Both strings must be
   * non-null.
   */
  private static void getEntryPermission(ArrayList Grant){ 
    Iterator iter= (Grant.iterator());
    int size=Grant.size();
    GrantEntry g=null;
    Permission p=null;
    
    for(int i=0;i<size;i++){
     g=(GrantEntry)iter.next();
     
      if((!g.Action.equals(""))&(!g.Target.equals("")))
       p=getNewInstance(g.Type,g.Target,g.Action);
      else
       if((g.Action.equals(""))&(g.Target.equals("")))
        p=getNewInstance(g.Type);
       else
        if(g.Action.equals(""))
         p=getNewInstance(g.Type,g.Target);
        else
         p=getNewInstance(g.Type,g.Action); 
      
      // getNewInstance returns null when the class or constructor is missing or construction
      // fails, so such grants are skipped.
      if(p!=null) 
       perms.add(p);
    }
    
    return;
  }
  
  /**
   * Fornisce i permessi per l'host straniero
   */
 
  private void getForeignPerms(){
          // DO WHAT A FOREIGN HOST CAN/CANNOT DO :-)
          // READ ON THE FILE WHAT A SINGLE FOREIGN HOST DO 
          
         PolicyEntry entry;
          
         // Only the first entry whose tag_r is 'd' is applied. If there is none, the foreign host
         // gets no permissions.
         for(int i = 0; i<n_entry;i++){
             entry=(PolicyEntry)entries.elementAt(i);
             if(entry.tag_r=='d'){
                 getEntryPermission(entry.Grant);
                 break;
             }
          }
         
         return;
          
      }

   /**
    * Calls the public no-arg constructor of the named class. Any reflection or cast failure gives
    * null.
    */
   private static Permission getNewInstance(String name) {
    Permission p=null;
    Class c=null;
    Class [] proto={};
    Object [] args={};
    Constructor constructor;
    try{
      c=Class.forName(name);
      constructor=c.getConstructor(proto);
      p=(Permission)constructor.newInstance(args);
    }
  catch(Exception e){
    return null;
  }


    return p;
  }

     private static Permission getNewInstance(String name,String parm) {
    Permission p=null;
    Class c=null;
    Class [] proto={String.class};
    Object [] args={parm};
    Constructor constructor;

    try{
      c=Class.forName(name);
      constructor=c.getConstructor(proto);
      p=(Permission)constructor.newInstance(args);
    }
  catch(Exception e){
    return null;
  }

    return p;
  }

  private static Permission getNewInstance(String name,String parm1,String parm2) {
    Permission p=null;
    Class c=null;
    Class [] proto={String.class,String.class};
    Object [] args={parm1,parm2};
    Constructor constructor;

    try{
      c=Class.forName(name);
      constructor=c.getConstructor(proto);
      p=(Permission)constructor.newInstance(args);
    }
  catch(Exception e){
    return null;
  }

    return p;
  }
   
  /**
   * Fornisce i permessi al chiamante
   */

  public synchronized PermissionCollection getPermissions(CodeSource cs){
      // A new collection is made on each call. getEntryPermission fills it through the static
      // field, so it must exist before any grants are added.
      perms=new Permissions();
    String s_reg;
    String s_pl;
    String s_sing;
    URL u=null;
    
    try{
              u=cs.getLocation();
              // Locally loaded classes get AllPermission without the policy file being read.
              if(u.getProtocol().equals("file")|u.getProtocol().equals("jrt")){
               perms.add(new AllPermission());
                   return perms;
              }
              else{
                  s_reg = u.getFile();
                  StringTokenizer token=new StringTokenizer(s_reg,"/");
                  s_reg=token.nextToken();
                  s_pl=token.nextToken()+":"+u.getPort();
                  s_sing=token.nextToken();
              }
                     
    }
    catch(Exception e){
      // A null CodeSource or location, or a path with fewer than three segments, ends up here and
      // uses x for all three attributes.
      s_reg="x";
      s_pl="x";
      s_sing="x";
    }
    
    if(first){
        // The read runs inside doPrivileged, so file access is checked against this class's
        // protection domain rather than the calling code's.
        Boolean read=(Boolean)AccessController.doPrivileged(new PrivilegedAction(){
            public Object run(){return Boolean.valueOf(ReadPolicyFile(patpol));}});
        if(!read.booleanValue())
            return perms;
        first=false;
    }
    
    // A host named Foreign skips principal matching and takes the rule marked 'd'.
    if(u!=null&&u.getHost().equals("Foreign")){
        getForeignPerms();
        return perms;
    }
         
    Principale p= new Principale (s_reg,s_pl,s_sing);
    
    // Each matching entry adds its grants, so permissions from several rules build up in one
    // collection.
    for(int i = 0; i<n_entry;i++){
            if(matchPrincipal((PolicyEntry)entries.elementAt(i),p)){
                 getEntryPermission(((PolicyEntry)entries.elementAt(i)).Grant); 
            }
    }
  
    return perms;

   }

  
  /**
   * Controlla se il principale fa match
   */
  public boolean matchPrincipal(PolicyEntry p, Principale pr){
      
       // The loop runs once and tests only element 0 of the requester's lists. For each attribute,
       // '+' requires the entry's list to contain the requester's value, and '-' rejects the entry
       // when it does; any other tag adds no condition. For example, tag_r '+' with Region [reg]
       // accepts region reg and rejects x.
       for(int i=0;i<1;i++){

          switch(p.tag_r){
            
            case '+':{
            //Match nel caso sia un entra
                if(!((p.Principal.Region.contains(pr.Region.get(i).toString()))))
                    return false;
                break;
            }
                
            case '-':{
            //Match nel caso sia un nopuo'
            if(p.Principal.Region.contains(pr.Region.get(i).toString()))
                    return false;
                          
            }
            
          }  
          
          switch(p.tag_p){
            
            case '+':{
            //Match nel caso sia un entra
                
                if(!((p.Principal.Place.contains(pr.Place.get(i).toString()))))
                    return false;
                break;
            }
                
            case '-':{
            
                if(p.Principal.Place.contains(pr.Place.get(i).toString()))
                    return false;
                          
            }
            
          }
         
    switch(p.tag_s){
            
            case '+':{
            //Match nel caso sia un entra
                if(!((p.Principal.Signers.contains(pr.Signers.get(i).toString()))))
                    return false;
                break;
            }
                
            case '-':{
            //Match nel caso sia un nopuo'
            if(p.Principal.Signers.contains(pr.Signers.get(i).toString()))
                    return false;
                          
            }
            
          }
       }
       
       return true;
      }
     /**
      * Does nothing, so the loaded entries stay until a new MapPolicy reads the file again.
      */
     public void refresh(){
        return;
    }
    

}
