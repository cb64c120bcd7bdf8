/*
 * RecyclerView adapter for contacts in two row kinds: a contact with a uid gets a follow row
 * showing avatar, name, level and a follow or unfollow button, and one without gets an invite row.
 * swapItems replaces the whole list and dispatches a DiffUtil diff. setItemWithStatus records a
 * per-uid CallStatus and rebinds the matching row, so binding can show a spinner instead of the
 * button while a follow call runs. Row and button taps go to the three listeners passed to the
 * constructor.
 */
package com.cyrolix.bikeapp.ui.user.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cyrolix.bikeapp.FlavorApi;
import com.cyrolix.bikeapp.core.utils.ViewUtils;
import com.cyrolix.bikeapp.cyclenow.friends.Contact;
import com.cyrolix.bikeapp.pojos.CallStatus;
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation;
import com.cyrolix.bikeapp.ui.utils.ProfileUtils;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list; it is changed only in the synchronized swapItems and setItemWithStatus.
     */
    public final List<Contact> contacts = new ArrayList();
    public final OnFollowClickListener followListener;
    public final OnInviteClickListener inviteListener;
    public final OnContactClickListener listener;
    /**
     * Latest call status per uid, read at bind time to choose between button, spinner or neither.
     */
    public final Map<String, CallStatus> status = new HashMap();

    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public Button followButton;
        public TextView nameView;
        public ProgressBar progressBar;
        public ImageView ribbon;
        public TextView userLevel;

        public FollowViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.avatar);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.followButton = (Button) view.findViewById(R.id.follow_button);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.userLevel = (TextView) view.findViewById(R.id.user_level);
            this.ribbon = (ImageView) view.findViewById(R.id.hero_ribbon);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.title);
        }
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public Button inviteButton;
        public TextView nameView;

        public InviteViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.avatar);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.inviteButton = (Button) view.findViewById(R.id.invite_button);
        }
    }

    public interface OnContactClickListener {
        void onContactClick(Contact contact);
    }

    public interface OnFollowClickListener {
        void onFollowClick(Contact contact);
    }

    public interface OnInviteClickListener {
        void onInviteClick(Contact contact);
    }

    /**
     * Items are matched by their e-mail list; contents compare name, e-mails, lookup URI, uid and
     * followed flag.
     */
    public static class ContactDiffCallback extends DiffUtil.Callback {
        public final List<Contact> oldContacts;
        public final List<Contact> newContacts;

        public ContactDiffCallback(List<Contact> oldContacts, List<Contact> newContacts) {
            this.oldContacts = oldContacts;
            this.newContacts = newContacts;
        }

        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Contact contact = this.oldContacts.get(oldItemPosition);
            Contact contact2 = this.newContacts.get(newItemPosition);
            // name, emails and lookupUri are compared with equals, so they must be non-null on the
            // old contact; uid and followed may be null.
            return contact.name.equals(contact2.name) && contact.emails.equals(contact2.emails)
                    && contact.lookupUri.equals(contact2.lookupUri) && Objects.equals(contact.uid, contact2.uid)
                    && Objects.equals(contact.followed, contact2.followed);
        }

        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two contacts with equal e-mail lists count as the same item, so a changed e-mail
            // list shows up as a removal plus an insertion.
            return Objects.equals(this.oldContacts.get(oldItemPosition).emails, this.newContacts.get(newItemPosition).emails);
        }

        public int getNewListSize() {
            return this.newContacts.size();
        }

        public int getOldListSize() {
            return this.oldContacts.size();
        }
    }

    public ContactAdapter(OnContactClickListener onContactClickListener, OnInviteClickListener onInviteClickListener, OnFollowClickListener onFollowClickListener) {
        this.listener = onContactClickListener;
        this.inviteListener = onInviteClickListener;
        this.followListener = onFollowClickListener;
    }

    public int getItemCount() {
        return this.contacts.size();
    }

    public int getItemViewType(int position) {
        // View type 0 means a follow row and 1 an invite row, matching onCreateViewHolder.
        return this.contacts.get(position).uid == null ? 1 : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) viewHolder;
            Contact contact = (Contact) this.contacts.get(position);
            followViewHolder.nameView.setText(contact.name);
            // Avatar is loaded from the contact's lookup URI, cropped to a circle, with a
            // placeholder shown until it loads.
            Picasso.with(followViewHolder.avatarView.getContext()).load(contact.lookupUri).transform(CircleImageTransformation.LazyHolder.INSTANCE).placeholder((int) R.drawable.face_placeholder).into(followViewHolder.avatarView);
            Objects.requireNonNull(FlavorApi.Companion);
            // Visibility codes used below: 0 is VISIBLE, 4 is INVISIBLE (space kept) and 8 is
            // GONE.
            followViewHolder.userLevel.setVisibility(0);
            // Unboxes level, so a contact with a uid needs a non-null level or this throws.
            followViewHolder.userLevel.setText(ProfileUtils.createUserLevelString(contact.level.intValue()));
            followViewHolder.ribbon.setVisibility(8);
            // Clears the pressed state from the recycled button's background so a reused row does
            // not look pressed.
            followViewHolder.followButton.getBackground().setState(ViewUtils.removePressedState(followViewHolder.followButton.getBackground().getState()));
            // Listeners are set again on every bind and capture this row's contact, so a recycled
            // holder never reports an earlier contact.
            followViewHolder.followButton.setOnClickListener(v -> followListener.onFollowClick(contact));
            followViewHolder.itemView.setOnClickListener(v -> listener.onContactClick(contact));
            CallStatus callStatus = this.status.get(contact.uid);
            Boolean followed = contact.followed;
            boolean isFollowed = false;
            // A null followed flag counts as not followed.
            if (followed != null && followed.booleanValue()) {
                isFollowed = true;
            }
            // Ordinal 0 shows the button styled by the followed flag, 1 hides it and shows the
            // spinner, and 2 to 4 fall through to hide both. Any other ordinal returns and leaves
            // the visibility the recycled holder already had.
            if (callStatus != null) {
                int ordinal = callStatus.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        followViewHolder.followButton.setVisibility(4);
                        followViewHolder.progressBar.setVisibility(0);
                        return;
                    } else if (!(ordinal == 2 || ordinal == 3 || ordinal == 4)) {
                        return;
                    }
                } else {
                    setFollowButton(followViewHolder, isFollowed);
                    followViewHolder.followButton.setVisibility(0);
                    followViewHolder.progressBar.setVisibility(4);
                    return;
                }
            } else if (isFollowed) {
                setFollowButton(followViewHolder, true);
                followViewHolder.followButton.setVisibility(0);
                followViewHolder.progressBar.setVisibility(4);
                return;
            } else {
                setFollowButton(followViewHolder, false);
                followViewHolder.followButton.setVisibility(0);
                followViewHolder.progressBar.setVisibility(4);
                return;
            }
            // Reached only for ordinals 2, 3 and 4.
            followViewHolder.followButton.setVisibility(4);
            followViewHolder.progressBar.setVisibility(4);
            return;
        }
        if (viewHolder instanceof InviteViewHolder) {
            InviteViewHolder inviteViewHolder = (InviteViewHolder) viewHolder;
            Contact contact2 = this.contacts.get(position);
            inviteViewHolder.nameView.setText(contact2.name);
            Picasso.with(inviteViewHolder.avatarView.getContext()).load(contact2.lookupUri).transform(CircleImageTransformation.LazyHolder.INSTANCE).placeholder((int) R.drawable.face_placeholder).into(inviteViewHolder.avatarView);
            Button button = inviteViewHolder.inviteButton;
            button.getBackground().setState(ViewUtils.removePressedState(button.getBackground().getState()));
            // Set on every bind, since the holder may have come from any earlier row.
            inviteViewHolder.inviteButton.setVisibility(0);
            inviteViewHolder.inviteButton.setOnClickListener(v -> inviteListener.onInviteClick(contact2));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 0) {
            return new FollowViewHolder(from.inflate(R.layout.view_contact_follow_row, viewGroup, false));
        }
        if (viewType == 1) {
            return new InviteViewHolder(from.inflate(R.layout.view_contact_invite_row, viewGroup, false));
        }
        // Any view type other than 0 or 1 gets a header row.
        return new HeaderViewHolder(from.inflate(R.layout.view_header_small_row, viewGroup, false));
    }

    /**
     * Followed contacts get the secondary style, accent text and the unfollow label; others get
     * the primary style, inverse text and the follow label.
     */
    public final void setFollowButton(FollowViewHolder followViewHolder, boolean isFollowed) {
        if (isFollowed) {
            followViewHolder.followButton.setBackgroundResource(R.drawable.custom_material_button_secondary);
            Button button = followViewHolder.followButton;
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.accent));
            followViewHolder.followButton.setText(R.string.unfollow);
            return;
        }
        followViewHolder.followButton.setBackgroundResource(R.drawable.custom_material_button);
        Button button2 = followViewHolder.followButton;
        button2.setTextColor(ContextCompat.getColor(button2.getContext(), R.color.primaryTextInverse));
        followViewHolder.followButton.setText(R.string.follow);
    }

    public synchronized void setItemWithStatus(Contact contact, CallStatus callStatus) {
        // The status is stored even if no row matches, so the next bind of that uid still uses it.
        this.status.put(contact.uid, callStatus);
        int i = 0;
        while (true) {
            if (i >= this.contacts.size()) {
                break;
            }
            String str = this.contacts.get(i).uid;
            // The scan stops at the first contact without a uid, so it only finds users placed
            // before any invite row.
            if (str == null) {
                break;
            } else if (str.equals(contact.uid)) {
                this.contacts.set(i, contact);
                // Rebinds just this row, which picks up both the replaced contact and its new
                // status.
                notifyItemChanged(i);
                break;
            } else {
                i++;
            }
        }
    }

    public synchronized void swapItems(List<Contact> list) {
        if (list == null) {
            // A null list clears the adapter.
            list = Collections.emptyList();
        }
        // The diff must be computed while contacts still holds the old items, since the callback
        // reads that same list before it is cleared and refilled.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new ContactDiffCallback(this.contacts, list), true);
        this.contacts.clear();
        this.contacts.addAll(list);
        // Updates are dispatched after the data is replaced, so the adapter already reports the
        // new items when RecyclerView queries it.
        calculateDiff.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }
}
