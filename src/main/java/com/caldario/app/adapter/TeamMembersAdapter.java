/*
 * Lists team members as cards showing profile picture, name, runner number and pace, with call and
 * email icons. The call icon opens the dialer with the member's number when the number is
 * non-empty and a dialer app resolves; an empty number shows a toast instead, and an unresolved
 * dialer does nothing. The email icon opens a chooser of mail apps addressed to the member. A
 * trail flag given through the second constructor hides the runner number. The context passed in
 * must be an Activity, because the empty-number branch casts it to one.
 */
package com.caldario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.datamodel.TeamMember;

import java.util.List;

public class TeamMembersAdapter extends RecyclerView.Adapter<TeamMembersAdapter.MyViewHolder> {
    /**
     * False when the two-argument constructor is used; when true, onBindViewHolder hides the
     * runner number on every card.
     */
    private boolean isTrail = false;
    private Context context;
    private List<TeamMember> memberList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView memberProfilePicture;
        public TextView memberName;
        public ImageView callMember;
        public ImageView emailMember;
        public TextView memberRunnerNumber;
        public TextView memberRunnerLegs;
        public TextView memberPace;


        public MyViewHolder(View itemView) {
            super(itemView);

            memberProfilePicture = itemView.findViewById(R.id.member_profile_image);
            memberName = itemView.findViewById(R.id.member_name);
            callMember = itemView.findViewById(R.id.action_call_member);
            emailMember = itemView.findViewById(R.id.action_mail_member);

            memberRunnerNumber = itemView.findViewById(R.id.member_runner_number);

            memberRunnerLegs = itemView.findViewById(R.id.member_runner_legs);
            memberPace = itemView.findViewById(R.id.member_pace);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            // The card's position is looked up at click time; the call and email icons have their
            // own listeners set in onBindViewHolder.
            int position = recyclerView.getChildAdapterPosition(view);

            // item clicked
            TeamMember teamMember = memberList.get(position);

            if (!teamMember.getMemberId().isEmpty()) {
            }


        }
    }

    public TeamMembersAdapter(Context context, List<TeamMember> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    public TeamMembersAdapter(Context context, List<TeamMember> memberList, boolean isTrail) {
        this.context = context;
        this.memberList = memberList;
        this.isTrail = isTrail;
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_team_member, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TeamMember member = memberList.get(position);

        // An empty URL skips loading, leaving the ImageView with whatever image it already holds.
        if (!member.getMemberProfileImageUrl().isEmpty()) {
            Glide.with(holder.memberProfilePicture.getContext())
                    .load(member.getMemberProfileImageUrl())
                    .centerCrop()
                    .crossFade()
                    .into(holder.memberProfilePicture);
        }

        holder.memberName.setText(member.getMemberName());
        // Both icon listeners are replaced on each bind and capture the final member, so a reused
        // card acts on the member it currently shows.
        holder.callMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!member.getMemberPhoneNumber().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a "tel:" URI only fills the number into the dialer without
                    // placing the call.
                    intent.setData(Uri.parse("tel:" + member.getMemberPhoneNumber()));

                    // check is ok
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        // resolveActivity returns null when no app can handle the intent, so
                        // startActivity is only tried when a dialer exists; the try catches any
                        // failure left when starting it.
                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The click already runs on the UI thread, so runOnUiThread runs this
                            // toast straight away.
                            Toast.makeText(context, "This user has no phone number registered", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        holder.emailMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.fromParts builds a "mailto" URI with the address as its scheme-specific
                // part, so ACTION_SENDTO is offered only to apps that handle mail, and the chooser
                // lets the user pick one.
                Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", member.getMemberEmailAdress(), null));
                try {
                    context.startActivity(Intent.createChooser(Email, "Send email"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // A runner number of 42 shows as "Runner No. 42".
        holder.memberRunnerNumber.setText("Runner No. " + member.getMemberRunnerNumber());
        // An empty pace shows "-" so the field is never left blank.
        if (!member.getMemberPace().isEmpty()) {
            holder.memberPace.setText(member.getMemberPace());
        } else {
            holder.memberPace.setText("-");
        }

        // isTrail is fixed for the adapter's lifetime, so every card of one adapter gets the same
        // runner-number visibility.
        if(this.isTrail) {
            holder.memberRunnerNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }
}
