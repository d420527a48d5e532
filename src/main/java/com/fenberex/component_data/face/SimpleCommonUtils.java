/*
 * Assembles an emoticon keyboard for a text input. It builds a page-set adapter holding two
 * emoticon page sets: a default emoji set taken from the library array and a chat emoji set taken
 * from EmotionController. It also supplies the click listener that edits an EditText. Each page
 * set gets a display listener that binds an icon per cell and routes clicks, tagged with
 * emojiType, to the caller's EmoticonClickListener. That listener either deletes through a
 * simulated backspace or inserts the item's text at the cursor. Page views are created on first
 * request through reflection on an adapter class and are then cached on their page entity.
 */
package com.fenberex.component_data.face;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;
import com.fenberex.component_data.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.data.PageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Has only static members; cachedAdapter, emojiType and faceType are public mutable statics shared
 * by every caller in the process.
 */
public class SimpleCommonUtils {

    // Creates an instance through the public constructor at the given index.
    public static Object newInstanceAt(Class cls, int atIndex, Object... initargs) throws Exception {
        // The index selects only among public constructors; an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        Constructor[] constructors = cls.getConstructors();
        Constructor mConstructor = constructors[atIndex];
        // initargs must match the chosen constructor's parameter count and types, or newInstance
        // throws IllegalArgumentException. An exception thrown by the constructor itself arrives
        // wrapped in InvocationTargetException.
        return mConstructor.newInstance(initargs);
    }

    /**
     * Shorthand for index 0. The page-view listener below relies on that constructor accepting a
     * Context, an EmoticonPageEntity and an EmoticonClickListener.
     */
    public static Object newInstance2(Class cls, Object... initargs) throws Exception {
        return newInstanceAt(cls, 0, initargs);
    }

    /**
     * When non-null, getPageSetAdapter returns this instance as it is and ignores its context and
     * listener arguments.
     */
    public static PageSetAdapter cachedAdapter;

    /**
     * Otherwise it builds a new adapter on every call, adding the default emoji set first and the
     * chat emoji set second, with both sets reporting clicks to the same listener.
     */
    public static PageSetAdapter getPageSetAdapter(Context context, EmoticonClickListener listener) {
        if (cachedAdapter != null) {
            return cachedAdapter;
        }

        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addDefaultEmojiPage(pageSetAdapter, context, listener);
        addChatEmojiPage(pageSetAdapter, context, listener);
        return pageSetAdapter;
    }

    /**
     * Both display listeners below pass this value on every click, and createEmoticonClickListener
     * inserts text only when actionType equals it.
     */
    public static int emojiType = 1;
    public static int faceType = 2;

    /**
     * A delete-button click removes text through deleteLastCharacter. Otherwise a null item or any
     * type other than emojiType is ignored. The text comes from EmojiBean.emoji or
     * ChatEmoji.getCharacter, and any other item class leaves content null.
     */
    public static EmoticonClickListener createEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    deleteLastCharacter(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == emojiType) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof ChatEmoji) {
                            content = ((ChatEmoji) o).getCharacter();
                        }

                        // Null or empty text inserts nothing, so an item without a character has
                        // no effect.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Editable.insert adds the text at the selection start without replacing
                        // any selected text.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }
        };
    }

    /**
     * The adapter class is instantiated through its first public constructor with (Context,
     * EmoticonPageEntity, EmoticonClickListener); the display listener, when non-null, is attached
     * afterwards.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createPageViewInstantiateListener(final Class adapterClass, final EmoticonClickListener emoticonClickListener, final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateListener() {
            @Override
            public View instantiateItem(ViewGroup container, int position, PageEntity pageEntity) {
                return createPageView(container, position, (EmoticonPageEntity) pageEntity);
            }

            public View createPageView(ViewGroup container, int position, final EmoticonPageEntity pageEntity) {
                // The view is built only once per page entity, so the adapter class and listeners
                // in effect at that first call stay with the page.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The value given to setRow becomes the grid's column count, so setRow(7)
                    // below yields a 7-column grid.
                    pageView.setNumColumns(pageEntity.getRow());
                    // The root view is stored before the adapter is built. If the reflective
                    // construction throws, the page keeps a grid with no adapter, and later calls
                    // return that view without another attempt.
                    pageEntity.setRootView(pageView);
                    try {
                        Object o = newInstance2(adapterClass,
                                container.getContext(), pageEntity, emoticonClickListener);
                        EmoticonsAdapter adapter = (EmoticonsAdapter) o;
                        if (emoticonDisplayListener != null) {
                            adapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> createDefaultPageViewListener(EmoticonDisplayListener<Object> emoticonDisplayListener) {
        // Hands a null click listener to the adapter constructor; clicks are instead wired per
        // cell by the display listener's own onClick handlers.
        return createPageViewInstantiateListener(EmoticonsAdapter.class, null, emoticonDisplayListener);
    }

    /**
     * Every list item must be a ChatEmoji, because the binder casts to that type. The listener
     * must not be null, because the click handler calls it without a check.
     */
    public static void addChatEmojiPage(PageSetAdapter pageSetAdapter, Context context, final EmoticonClickListener listener) {
        ArrayList<ChatEmoji> emoticons = EmotionController.getInstance().getEmojis();
        EmoticonPageSetEntity pageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(emoticons)
                .setIPageViewInstantiateItem(createDefaultPageViewListener(new EmoticonDisplayListener<Object>() {
                    @Override
                    public void onBindView(final int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                        final ChatEmoji emojiBean = (ChatEmoji) object;
                        // Empty cells are skipped, but a delete cell is still bound even though
                        // its object is null.
                        if (emojiBean == null && !isDelBtn) {
                            return;
                        }

                        viewHolder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);

                        if (isDelBtn) {
                            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                        } else {
                            // getId is used directly as the image resource id.
                            viewHolder.iv_emoticon.setImageResource(emojiBean.getId());
                        }

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Chat emojis are reported with emojiType, so
                                // createEmoticonClickListener inserts their getCharacter text.
                                listener.onEmoticonClick(emojiBean, emojiType, isDelBtn);
                            }
                        });
                    }
                }))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(R.mipmap.icon_chat_tab)
                .build();

        pageSetAdapter.add(pageSetEntity);
    }


    public static void addEmoticonFilters(EmoticonsEditText editText) {
        // EmojiFilter is registered before ChatFilter.
        editText.addEmoticonFilter(new EmojiFilter());
        editText.addEmoticonFilter(new ChatFilter());
    }

    public static void deleteLastCharacter(final EditText editText) {
        // Sends a single DEL key-down through the EditText's own key handling, so the deletion
        // behaves like a pressed backspace at the cursor; no key-up is sent.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static void addDefaultEmojiPage(PageSetAdapter pageSetAdapter, Context context, final EmoticonClickListener listener) {
        ArrayList<EmojiBean> emojis = new ArrayList<EmojiBean>();
        EmojiBean[] emojiArray = DefEmoticons.sEmojiArray;
        // Copies the array's references into a new list, so adding to or removing from the list
        // leaves DefEmoticons.sEmojiArray unchanged.
        Collections.addAll(emojis, emojiArray);

        EmoticonPageSetEntity pageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(emojis)
                .setIPageViewInstantiateItem(createDefaultPageViewListener(new EmoticonDisplayListener<Object>() {
                    @Override
                    public void onBindView(final int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                        final EmojiBean emojiBean = (EmojiBean) object;
                        if (emojiBean == null && !isDelBtn) {
                            return;
                        }

                        viewHolder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);

                        if (isDelBtn) {
                            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                        } else {
                            // The item's icon field supplies the image resource, while a delete
                            // cell uses icon_del instead.
                            viewHolder.iv_emoticon.setImageResource(emojiBean.icon);
                        }

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here a null listener is tolerated and the click is ignored.
                                if (listener != null) {
                                    listener.onEmoticonClick(emojiBean, emojiType, isDelBtn);
                                }
                            }
                        });
                    }
                }))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(R.mipmap.icon_emoji_tab)
                .build();

        pageSetAdapter.add(pageSetEntity);
    }

}
