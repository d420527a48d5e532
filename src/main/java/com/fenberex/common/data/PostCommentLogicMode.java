/*
 * Shared singleton state for a post/comment flow: three deduplicated tag lists, one circle tag, a
 * media list, a route string and flags. Callers add tags through the add methods, read and write
 * the public fields directly, and reset most of the state with cleaeAll between uses.
 */
package com.fenberex.common.data;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PostCommentLogicMode {
    public String    circle_tagId   = "";
    public String    circle_tagName = "";
    public String    circle_tagType = "";
    public String    event_id;

    public List <String> tagIdsList     = new ArrayList <> ();
    public List <String> tagNmaesList   = new ArrayList <> ();
    public List <String> teamTypeList   = new ArrayList <> ();
    public boolean mIsComeCircle;
    private static volatile PostCommentLogicMode instance = null;
    private                 PostCommentLogicMode () {
    }
    /**
     * The method-level lock lets only one caller run this body at a time, so the instance is
     * created once.
     */
    public static synchronized PostCommentLogicMode getInstance () {
        if (instance == null) {
            synchronized (PostCommentLogicMode.class) {
                if (instance == null) {
                    instance = new PostCommentLogicMode ();
                }
            }
        }
        return instance;
    }

    public int mPostBackType;
    /**
     * Skips null or empty names and names already present, so the list keeps first-insertion order
     * with no repeats.
     */
    public void addTagsName (String tagName) {
        if (TextUtils.isEmpty (tagName)) {
            return;
        }
        if (!tagNmaesList.contains (tagName)) {
            tagNmaesList.add (tagName);
        }
    }

    public void addTagsType (String tagType) {
        if (TextUtils.isEmpty (tagType)) {
            return;
        }
        if (!teamTypeList.contains (tagType)) {
            teamTypeList.add (tagType);
        }
    }

    public void addTgaId (String tagId) {
        if (TextUtils.isEmpty (tagId)) {
            return;
        }
        if (!tagIdsList.contains (tagId)) {
            tagIdsList.add (tagId);
        }
    }

    public int currentPosition = 0;

    /**
     * circle_tagId, circle_tagName, circle_tagType and reqCode are not reset here and keep their
     * values.
     */
    public void cleaeAll () {
        mPostBackType = 0;
        tagIdsList.clear ();
        tagNmaesList.clear ();
        teamTypeList.clear ();
        mPostBackList.clear();
        event_id="";
        mIsComeCircle=false;
        activityName = "/app/post";
        isNormal=false;
        currentPosition=0;
        isResult=false;
    }

    /**
     * Adds nothing if any argument is empty. Each list deduplicates on its own:
     * addTags("1","A","x") then addTags("2","B","x") gives ids [1,2], names [A,B] and types [x],
     * so positions across the lists need not match.
     */
    public void addTags (String tagId, String tagName, String tagType) {
        if (TextUtils.isEmpty (tagId) || TextUtils.isEmpty (tagName) || TextUtils.isEmpty (tagType)) {
            return;
        }
        if (!tagIdsList.contains (tagId)) {
            tagIdsList.add (tagId);
        }
        if (!tagNmaesList.contains (tagName)) {
            tagNmaesList.add (tagName);
        }
        if (!teamTypeList.contains (tagType)) {
            teamTypeList.add (tagType);
        }
    }

    /**
     * Overwrites the single circle tag; any empty argument leaves all three fields unchanged.
     */
    public void addCircleTag (String tag, String name, String type) {
        if (TextUtils.isEmpty (tag) || TextUtils.isEmpty (name) || TextUtils.isEmpty (type)) {
            return;
        }
        circle_tagId = tag;
        circle_tagName = name;
        circle_tagType = type;
    }
    public int reqCode;
    /**
     * Default route, restored by cleaeAll.
     */
    public String activityName="/app/post";
    public boolean isNormal=false;
    public ArrayList <LocalMedia> mPostBackList=new ArrayList <> ();
    public boolean isResult=false;
}
